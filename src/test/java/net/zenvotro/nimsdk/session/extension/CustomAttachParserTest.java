/*
 * Round-trips custom attachments through CustomAttachParser: each attachment's toJson(true) is
 * parsed back and its fields compared, and hand-written wire strings check what the parser returns
 * for missing fields, text that is not JSON and an unknown type code. The wire JSON is read with
 * fastjson to see the type code and the keys under data, including which snap chat fields
 * toJson(true) leaves out.
 */
package net.zenvotro.nimsdk.session.extension;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The custom attachments on the wire: {"type":code,"data":{...}} as each one packs it, read back by
 * the parser the chat registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CustomAttachParserTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own parser.
     */
    private final CustomAttachParser mParser = new CustomAttachParser();

    @Test
    public void goodsOrderAndRedPacketReadBackWhatTheyWrite() {
        GoodAttachment good = new GoodAttachment();
        good.setTitle("可乐");
        good.setImageURL("http://img/1.png");
        good.setPrice(3.5);
        // The boolean chooses which fields are written; true drops the snap chat's path and md5,
        // as a later test shows.
        GoodAttachment goodBack = (GoodAttachment) mParser.parse(good.toJson(true));
        assertEquals("可乐", goodBack.getTitle());
        assertEquals("http://img/1.png", goodBack.getImageURL());
        assertEquals(3.5, goodBack.getPrice(), 0);

        OrderAttachment order = new OrderAttachment();
        order.setOrderId("O1");
        order.setTotalPrice(99.5);
        order.setGoodsTypes(3);
        order.setGoodsCount(7);
        order.setTreeCode("T1");
        order.setImageArr(Arrays.asList("a.png", "b.png"));
        OrderAttachment orderBack = (OrderAttachment) mParser.parse(order.toJson(true));
        assertEquals("O1", orderBack.getOrderId());
        assertEquals(99.5, orderBack.getTotalPrice(), 0);
        assertEquals(3, orderBack.getGoodsTypes());
        assertEquals(7, orderBack.getGoodsCount());
        assertEquals("T1", orderBack.getTreeCode());
        assertEquals(Arrays.asList("a.png", "b.png"), orderBack.getImageArr());

        RedPacketAttachment packet = new RedPacketAttachment();
        packet.setRedPacketId("RP9");
        packet.setCounponTitle("满100减10");
        // Parsed as JSON to check the key names: redPackageId and memo sit under data.
        JSONObject wire = JSON.parseObject(packet.toJson(true));
        // the type code is what the notifier reads ("3": a coupon)
        assertEquals("3", wire.getString("type"));
        assertEquals("RP9", wire.getJSONObject("data").getString("redPackageId"));
        assertEquals("满100减10", wire.getJSONObject("data").getString("memo"));
        // Parsing the same JSON back restores both fields.
        RedPacketAttachment packetBack = (RedPacketAttachment) mParser.parse(packet.toJson(true));
        assertEquals("RP9", packetBack.getRedPacketId());
        assertEquals("满100减10", packetBack.getCounponTitle());
    }

    @Test
    public void aMissingRequiredValueLeavesNoAttachmentAndMissingCountsReadZero() {
        // a goods card needs its price, an order its image list
        assertNull(mParser.parse("{\"type\":2,\"data\":{\"title\":\"可乐\"}}"));
        // Type 1 reads as an order; without imageArr the parser returns null, while an empty array
        // below is enough.
        assertNull(mParser.parse("{\"type\":1,\"data\":{\"orderId\":\"O1\"}}"));
        // Text that is not JSON gives null rather than an exception.
        assertNull(mParser.parse("not json"));

        // With imageArr present, a missing totalPrice and goodsCount read as 0 rather than failing
        // the parse.
        OrderAttachment order = (OrderAttachment) mParser.parse("{\"type\":1,\"data\":{\"orderId\":\"O1\",\"imageArr\":[]}}");
        assertEquals(0, order.getTotalPrice(), 0);
        assertEquals(0, order.getGoodsCount());
    }

    @Test
    public void aSnapChatKeepsItsLocalPathOffTheWire() {
        // Type 200 parses to a SnapChatAttachment carrying both path and url.
        SnapChatAttachment snap = (SnapChatAttachment) mParser.parse(
                "{\"type\":200,\"data\":{\"path\":\"/sdcard/a.jpg\",\"url\":\"http://f/a.jpg\"}}");
        JSONObject wire = JSON.parseObject(snap.toJson(true));
        assertEquals(200, wire.getIntValue("type"));
        JSONObject data = wire.getJSONObject("data");
        // path and md5 are left out of toJson(true), while url stays.
        assertFalse(data.containsKey("path"));
        assertFalse(data.containsKey("md5"));
        assertEquals("http://f/a.jpg", data.getString("url"));
        // getLongValue gives 0 for a missing key as well, so size reads 0 whether written as 0 or
        // left out.
        assertEquals(0, data.getLongValue("size"));
        // toJson(false) keeps path, so only the true form drops it.
        assertTrue(JSON.parseObject(snap.toJson(false)).getJSONObject("data").containsKey("path"));
    }

    @Test
    public void anUnknownTypeKeepsItsDataAsItCame() {
        // Type 100 falls back to DefaultCustomAttachment, whose content is the data object as text
        // and which writes it back under data unchanged.
        DefaultCustomAttachment other = (DefaultCustomAttachment) mParser.parse("{\"type\":100,\"data\":{\"a\":1}}");
        assertEquals("{\"a\":1}", other.getContent());
        assertEquals(1, JSON.parseObject(other.toJson(true)).getJSONObject("data").getIntValue("a"));
    }
}
