package net.zenvotro.winsqlitedb;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winbase.libadapter.windb.DBIgnoreKey;
import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;
import net.zenvotro.winbase.libadapter.windb.IWinDB;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winbase.libadapter.windb.WinDbHelper;
import net.zenvotro.winsqlitedb.dbcommand.insert.InsertToTableCommand;
import net.zenvotro.winsqlitedb.utils.UtilsSecret;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The annotation-driven SQLite layer behind WinDbHelper (zenvotro.db): tables made from entity
 * classes, and rows written and read with parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinDaoImplTest {

    /**
     * The id key is auto-added. note carries DBIgnoreKey and gets no column, so it always reads
     * back null.
     */
    public static class Order {
        @DBPrimaryKey(isAutoAdd = true)
        public int id;
        public String name;
        public long price;
        public Boolean paid;
        public Date added;
        @DBIgnoreKey
        public String note;
    }

    /**
     * Keyed by a text code; the count is a boxed Integer, so it can be null.
     */
    public static class Coupon {
        @DBPrimaryKey
        public String code;
        public Integer count;
    }

    /**
     * Dealer and Shop have the same shape but separate tables, each pre-made by one test without
     * the city column.
     */
    public static class Dealer {
        @DBPrimaryKey
        public String dealerId;
        public String city;
    }

    public static class Shop {
        @DBPrimaryKey
        public String shopId;
        public String city;
    }

    private IWinDB mDb;

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mDb = WinDbHelper.getWinDB();
    }

    @Test
    public void tableIsMadeFromTheEntityAnnotations() throws Exception {
        mDb.createTable(Order.class);

        Map<String, String> columns = new HashMap<>();
        String pk = null;
        // Reads the schema straight from SQLite: table_info gives the name in column 1, the
        // declared type in column 2 and the primary-key flag in column 5.
        SQLiteDatabase db = DataBaseManager.getInstance().getDataBase();
        Cursor c = db.rawQuery("pragma table_info(" + mDb.encrypt(mDb.getTableName(Order.class)) + ")", null);
        while (c.moveToNext()) {
            // Column names come back encrypted and are decrypted for comparison.
            String name = UtilsSecret.decrypt(c.getString(1));
            columns.put(name, c.getString(2));
            if (c.getInt(5) == 1) pk = name;
        }
        c.close();
        // Gives back the database taken with getDataBase above.
        DataBaseManager.getInstance().releaseDataBase();

        Map<String, String> expected = new HashMap<>();
        expected.put("id", "INTEGER");
        expected.put("name", "TEXT");
        expected.put("price", "INTEGER");
        expected.put("paid", "INTEGER");
        // Boolean and long both map to INTEGER and Date to TIME; note has no column at all.
        expected.put("added", "TIME");
        assertEquals(expected, columns);
        assertEquals("id", pk);
    }

    @Test
    public void rowsAreWrittenAndReadWithParameters() throws Exception {
        mDb.insert(order("tea", 5, true));
        // The quote in the name checks that values are bound as parameters rather than pasted into
        // the SQL.
        mDb.insert(order("it's rice", 20, false));
        mDb.batchInsert(Order.class, Arrays.asList(order("oil", 30, null)));

        // "10" is bound as an argument. Tea (price 5) fails the condition, leaving rice (20) and
        // oil (30) in price order.
        List<Order> dear = mDb.query(Order.class, new SelectBuilderHelper.Builder()
                .setSelection(mDb.encrypt("price") + ">?").setSelectArgs(new String[]{"10"})
                .setOrderBy(mDb.encrypt("price")).build());
        assertEquals(Arrays.asList("it's rice", "oil"), names(dear));
        assertEquals(Boolean.FALSE, dear.get(0).paid);
        // Oil was inserted with paid null and reads back null, not false.
        assertNull(dear.get(1).paid);
        // order() derives added from price in seconds, so price 20 gives Date(20000).
        assertEquals(new Date(1000L * 20), dear.get(0).added);
        assertNull(dear.get(0).note);

        // only the set fields change; the null ones keep their column
        Order change = new Order();
        change.price = 25;
        int updated = mDb.update(Order.class, change, new SelectBuilderHelper.Builder()
                .setSelection(mDb.encrypt("name") + "=?").setSelectArgs(new String[]{"it's rice"}).build());
        // Only rice matches the name.
        assertEquals(1, updated);
        Order rice = mDb.query(Order.class, new SelectBuilderHelper.Builder()
                .setSelection(mDb.encrypt("name") + "=?").setSelectArgs(new String[]{"it's rice"}).build()).get(0);
        assertEquals(25, rice.price);
        assertEquals(Boolean.FALSE, rice.paid);

        int deleted = mDb.delete(Order.class, new SelectBuilderHelper.Builder()
                .setSelection(mDb.encrypt("price") + "<?").setSelectArgs(new String[]{"26"}).build());
        // After the update, tea (5) and rice (25) are below 26, while oil (30) stays.
        assertEquals(2, deleted);
        // A null builder queries every row.
        assertEquals(Arrays.asList("oil"), names(mDb.query(Order.class, null)));
    }

    @Test
    public void anObjectIsUpdatedAndDeletedByItsKey() throws Exception {
        Coupon coupon = new Coupon();
        coupon.code = "C1";
        coupon.count = 1;
        mDb.insert(coupon);
        coupon.count = 3;
        mDb.insert(coupon); // same key: the row is replaced, not added
        Coupon other = new Coupon();
        other.code = "C2";
        other.count = 7;
        mDb.insert(other);

        coupon.count = 4;
        // Update by key finds the single C1 row.
        assertEquals(1, mDb.update(coupon));
        List<Coupon> rows = mDb.query(Coupon.class, new SelectBuilderHelper.Builder()
                .setOrderBy(mDb.encrypt("code")).build());
        assertEquals(2, rows.size());
        // Ordered by code, C1 comes before C2.
        assertEquals(Integer.valueOf(4), rows.get(0).count);

        assertEquals(1, mDb.delete(other));
        assertEquals(1, mDb.query(Coupon.class, null).size());

        Coupon keyless = new Coupon();
        try {
            // Without a key value there is no row to target, so update throws DBException.
            mDb.update(keyless);
            fail("an object without key value has no row to update");
        } catch (DBException expected) {
        }
    }

    @Test
    public void aTableThatNoLongerMatchesItsEntityIsRebuiltOnInsert() throws Exception {
        String table = mDb.encrypt(mDb.getTableName(Dealer.class));
        // Pre-makes the Dealer table with only the key column and one row.
        mDb.rawSql("CREATE TABLE " + table + " (" + mDb.encrypt("dealerId") + " TEXT primary key)");
        mDb.rawSql("INSERT INTO " + table + " VALUES ('old')");

        Dealer dealer = new Dealer();
        dealer.dealerId = "D9";
        dealer.city = "杭州";
        // The table lacks city, and this insert rebuilds it from the entity; the old row does not
        // survive.
        mDb.insert(dealer);

        List<Dealer> rows = mDb.query(Dealer.class, null);
        assertEquals(1, rows.size());
        assertEquals("杭州", rows.get(0).city);
        assertEquals("D9", rows.get(0).dealerId);
    }

    @Test
    public void anInsertThatAddsColumnsKeepsTheOldRowsAndStoresTheNewFields() throws Exception {
        String table = mDb.encrypt(mDb.getTableName(Shop.class));
        mDb.rawSql("CREATE TABLE " + table + " (" + mDb.encrypt("shopId") + " TEXT primary key)");
        mDb.rawSql("INSERT INTO " + table + " VALUES ('old')");

        Shop shop = new Shop();
        shop.shopId = "S9";
        shop.city = "杭州";
        // Same starting table as the Dealer test, but the command run directly with argument 1
        // adds the column and keeps the old row.
        new InsertToTableCommand(shop, 1).execute();

        List<Shop> rows = mDb.query(Shop.class, new SelectBuilderHelper.Builder()
                .setOrderBy(mDb.encrypt("shopId")).build());
        assertEquals(2, rows.size());
        assertEquals("S9", rows.get(0).shopId);
        assertEquals("杭州", rows.get(0).city);
        assertEquals("old", rows.get(1).shopId);
    }

    /**
     * Builds an order whose added date follows from its price (price 30 gives 30000 ms). note is
     * filled only to show that it is not stored.
     */
    private static Order order(String name, long price, Boolean paid) {
        Order order = new Order();
        order.name = name;
        order.price = price;
        order.paid = paid;
        order.added = new Date(1000L * price);
        order.note = "not stored";
        return order;
    }

    /**
     * Keeps the names in the order of the given list, so the assertions check the query's
     * ordering.
     */
    private static List<String> names(List<Order> orders) {
        List<String> names = new ArrayList<>();
        for (Order o : orders) {
            names.add(o.name);
        }
        return names;
    }
}
