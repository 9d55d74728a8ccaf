/*
 * Stand-in for the app's backend (stubs/server): surveys (门店调查, DocumentFragment). 394 answers the
 * form template of an acvtcode from data.json's "surveys" (the items DocumentFormItem reads: itemkey,
 * itemname, itemtype E/L/R/C/I/S/P/V, itemdatatype, required, itemlen, itemoptions) with num, how often
 * it was filled in; 430 keeps a filled form (its photos come as one zip, kept under /surveys/) once
 * every required item has a value, and answers the survey's "msg" (with its share link "url" and "title",
 * where it has one: a page here, on the server's host). A phone in another language asks for
 * "<lang>_<acvtcode>" (DocumentFragment.getSapCode): it gets the seeded template under the code it asked for.
 */
package net.zenvotro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Set;
import net.zenvotro.stubserver.StubServer.Reply;
import net.zenvotro.stubserver.StubServer.Request;

import static net.zenvotro.stubserver.AccountFamily.orElse;
import static net.zenvotro.stubserver.AccountFamily.str;
import static net.zenvotro.stubserver.ContentFamily.now;

public class SurveyFamily implements StubFamily {
    private StubData mData;
    private int mNextFile = 1;

    @Override
    public void register(StubServer server, StubData data) {
        mData = data;
        server.on(394, this::template);
        server.on(430, this::submit);
        server.onPage("/crm/survey/share.html", q -> share(orElse(q.get("acvtcode"), "")));
    }

    /** 394: the template without the server's own keys ("msg", "url", "title"), and num. */
    private Reply template(Request req) {
        String code = orElse(req.str("acvtcode"), "");
        JsonObject survey = survey(code);
        if (survey == null) {
            return Reply.error(39401);
        }
        JsonObject out = survey.deepCopy();
        out.remove("msg");
        out.remove("url");
        out.remove("title");
        out.addProperty("acvtcode", code);
        out.addProperty("num", String.valueOf(results(str(survey, "acvtcode")).size()));
        return Reply.ok(out);
    }

    /** 430: 43001 no such survey, 43002 a required item without a value; else kept. */
    private Reply submit(Request req) {
        JsonObject survey = survey(orElse(req.str("acvtcode"), ""));
        if (survey == null) {
            return Reply.error(43001);
        }
        Set<String> answered = new HashSet<>();
        JsonElement data = req.json.get("data");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                if (e.isJsonObject() && answered(e.getAsJsonObject())) {
                    answered.add(str(e.getAsJsonObject(), "itemkey"));
                }
            }
        }
        for (JsonElement e : survey.getAsJsonArray("params")) {
            JsonObject item = e.getAsJsonObject();
            if ("1".equals(str(item, "required")) && !answered.contains(str(item, "itemkey"))) {
                return Reply.error(43002);
            }
        }
        JsonObject user = mData.user(req);
        JsonObject result = req.json.deepCopy();
        result.remove("token");
        result.addProperty("acvtcode", str(survey, "acvtcode"));
        result.addProperty("customerId", user == null ? orElse(req.str("userId"), "") : str(user, "customerId"));
        result.addProperty("received", now());
        if (req.file != null && req.file.length > 0) {
            String path = "/surveys/" + (mNextFile++) + "-" + orElse(req.str("uploadFileName"), "documentFile.zip");
            mData.putFile(path, req.file);
            result.addProperty("file", "{host}" + path);
        }
        mData.array("surveyResults").add(result);
        JsonObject out = new JsonObject();
        out.addProperty("msg", str(survey, "msg"));
        for (String key : new String[]{"url", "title"}) {
            if (survey.has(key)) {
                out.add(key, survey.get(key));
            }
        }
        return Reply.ok(out);
    }

    /** The shared survey's page (its "url"): its title and how many filled it in. */
    private String share(String code) {
        JsonObject survey = survey(code);
        return survey == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(survey, "title")
                + "</title></head><body><h3>" + str(survey, "title") + "</h3><p>" + str(survey, "acvtname") + "：已有 "
                + results(str(survey, "acvtcode")).size() + " 家门店参与</p></body></html>";
    }

    /** A text (itemvalue) or a chosen option (itemoptions, as radio and check items send them). */
    private static boolean answered(JsonObject item) {
        boolean chosen = false;
        if (item.has("itemoptions") && item.get("itemoptions").isJsonArray()) {
            for (JsonElement o : item.getAsJsonArray("itemoptions")) {
                chosen |= o.isJsonObject() && !str(o.getAsJsonObject(), "itemvalue").isEmpty();
            }
        }
        return chosen || !str(item, "itemvalue").isEmpty();
    }

    /** The seeded survey of the code, also when a language prefix ("en_") comes before it. */
    private JsonObject survey(String code) {
        JsonObject survey = mData.find("surveys", "acvtcode", code);
        return survey != null || !code.matches("[a-z]{2}_.+") ? survey : mData.find("surveys", "acvtcode", code.substring(3));
    }

    private java.util.List<JsonObject> results(String acvtcode) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : mData.array("surveyResults")) {
            if (str(e.getAsJsonObject(), "acvtcode").equals(acvtcode)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
