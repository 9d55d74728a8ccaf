/*
 * Stand-in for the NetEase NIM cloud and the SDK's local database (neither is served): one SQLite
 * database on the device keeps the accounts that signed in here with their tokens, every message
 * with its sender and receiver, each account's unread counts, the teams and their members, and the
 * friends of each account. The receive observers the app registered get each delivered message on
 * the main thread, as seen by the signed-in account.
 */
package com.netease.nimlib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimStore extends SQLiteOpenHelper {
    private static NimStore sStore;

    private String mAccount;
    private MsgAttachmentParser mParser;
    private final List<Observer<List<IMMessage>>> mReceiveObservers = new CopyOnWriteArrayList<>();

    private NimStore(Context context) {
        super(context, "nim_stub.db", null, 1);
    }

    public static synchronized void init(Context context) {
        if (sStore != null) {
            sStore.close();
        }
        sStore = new NimStore(context.getApplicationContext());
    }

    public static synchronized NimStore get() {
        if (sStore == null) {
            throw new IllegalStateException("NIMClient.init has not been called");
        }
        return sStore;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (account TEXT PRIMARY KEY, token TEXT)");
        db.execSQL("CREATE TABLE message (uuid TEXT PRIMARY KEY, from_account TEXT, to_id TEXT, session_type TEXT,"
                + " msg_type TEXT, content TEXT, attach TEXT, remote_ext TEXT, push_payload TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE unread (account TEXT, session_id TEXT, session_type TEXT, count INTEGER,"
                + " PRIMARY KEY (account, session_id, session_type))");
        db.execSQL("CREATE TABLE team (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, creator TEXT,"
                + " mute INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE team_member (team_id TEXT, account TEXT)");
        db.execSQL("CREATE TABLE friend (account TEXT, friend_account TEXT, alias TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- accounts ----

    /** 200 and signed in, or 302: no account or token, or another token than the account's first one. */
    public synchronized int login(LoginInfo info) {
        // On NIM an account must be created on the server before it can sign in. Here an unknown
        // account is registered by its first login, and the token from that login is the only one
        // accepted after that.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return 302;
        }
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT token FROM account WHERE account = ?", new String[]{info.getAccount()});
        try {
            if (cursor.moveToFirst()) {
                if (!info.getToken().equals(cursor.getString(0))) {
                    return 302;
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("account", info.getAccount());
                values.put("token", info.getToken());
                db.insert("account", null, values);
            }
        } finally {
            cursor.close();
        }
        mAccount = info.getAccount();
        return 200;
    }

    public synchronized void logout() {
        mAccount = null;
    }

    public synchronized String account() {
        return mAccount;
    }

    // ---- messages ----

    public synchronized void setParser(MsgAttachmentParser parser) {
        mParser = parser;
    }

    /** Keeps the message; a sent one counts as unread for each account that receives it. */
    public synchronized void save(IMMessage message, boolean sent) {
        IMMessageImpl m = (IMMessageImpl) message;
        ContentValues values = new ContentValues();
        values.put("uuid", m.uuid);
        values.put("from_account", m.fromAccount);
        values.put("to_id", m.sessionId);
        values.put("session_type", m.sessionType.name());
        values.put("msg_type", m.msgType.name());
        values.put("content", m.content);
        values.put("attach", m.attachment == null ? null : m.attachment.toJson(false));
        values.put("remote_ext", m.remoteExtension == null ? null : JSON.toJSONString(m.remoteExtension));
        values.put("push_payload", m.pushPayload == null ? null : JSON.toJSONString(m.pushPayload));
        values.put("time", m.time);
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (!sent) {
            return;
        }
        // the receiver sees a one-to-one message in the session named after its sender
        String session = m.sessionType == SessionTypeEnum.P2P ? m.fromAccount : m.sessionId;
        for (String receiver : receivers(m)) {
            String[] key = {receiver, session, m.sessionType.name()};
            db.execSQL("INSERT OR IGNORE INTO unread VALUES (?, ?, ?, 0)", key);
            db.execSQL("UPDATE unread SET count = count + 1 WHERE account = ? AND session_id = ? AND session_type = ?", key);
        }
    }

    private List<String> receivers(IMMessageImpl m) {
        if (m.sessionType == SessionTypeEnum.P2P) {
            return Collections.singletonList(m.sessionId);
        }
        List<String> members = members(m.sessionId);
        members.remove(m.fromAccount);
        return members;
    }

    /** The session's messages as the signed-in account sees them, skipping the newest offset ones, oldest first. */
    public synchronized List<IMMessage> query(String sessionId, SessionTypeEnum sessionType, long offset, int limit) {
        String where;
        String[] args;
        if (sessionType == SessionTypeEnum.P2P) {
            where = "session_type = ? AND ((from_account = ? AND to_id = ?) OR (from_account = ? AND to_id = ?))";
            args = new String[]{sessionType.name(), mAccount, sessionId, sessionId, mAccount};
        } else {
            where = "session_type = ? AND to_id = ?";
            args = new String[]{sessionType.name(), sessionId};
        }
        List<IMMessage> messages = read("SELECT * FROM message WHERE " + where
                + " ORDER BY time DESC, rowid DESC LIMIT " + limit + " OFFSET " + offset, args);
        Collections.reverse(messages);
        return messages;
    }

    /** Hands the kept message to the receive observers, on the main thread. */
    public synchronized void deliver(String uuid) {
        // NIM hands a received message only to the account it is addressed to. This method does
        // not filter: it posts the kept message to every registered observer, whoever sent or
        // receives it. A uuid that is not kept still reaches the observers, as an empty list.
        final List<IMMessage> messages = read("SELECT * FROM message WHERE uuid = ?", new String[]{uuid});
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : mReceiveObservers) {
                    observer.onEvent(messages);
                }
            }
        });
    }

    public synchronized void observe(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            mReceiveObservers.add(observer);
        } else {
            mReceiveObservers.remove(observer);
        }
    }

    private List<IMMessage> read(String sql, String[] args) {
        List<IMMessage> messages = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                IMMessageImpl m = new IMMessageImpl();
                m.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                m.fromAccount = cursor.getString(cursor.getColumnIndex("from_account"));
                String to = cursor.getString(cursor.getColumnIndex("to_id"));
                m.sessionType = SessionTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("session_type")));
                boolean mine = m.fromAccount != null && m.fromAccount.equals(mAccount);
                m.sessionId = m.sessionType == SessionTypeEnum.P2P && !mine ? m.fromAccount : to;
                m.direct = mine ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
                m.msgType = MsgTypeEnum.valueOf(cursor.getString(cursor.getColumnIndex("msg_type")));
                m.content = cursor.getString(cursor.getColumnIndex("content"));
                String attach = cursor.getString(cursor.getColumnIndex("attach"));
                if (attach != null && mParser != null) {
                    m.attachment = mParser.parse(attach);
                }
                m.remoteExtension = map(cursor.getString(cursor.getColumnIndex("remote_ext")));
                m.pushPayload = map(cursor.getString(cursor.getColumnIndex("push_payload")));
                m.time = cursor.getLong(cursor.getColumnIndex("time"));
                messages.add(m);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    private static Map<String, Object> map(String json) {
        return json == null ? null : JSON.parseObject(json);
    }

    // ---- unread counts of the signed-in account ----

    public synchronized int totalUnread() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(count) FROM unread WHERE account = ?",
                new String[]{String.valueOf(mAccount)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void clearUnread(String sessionId, SessionTypeEnum sessionType) {
        getWritableDatabase().execSQL("UPDATE unread SET count = 0 WHERE account = ? AND session_id = ? AND session_type = ?",
                new String[]{String.valueOf(mAccount), sessionId, sessionType.name()});
    }

    // ---- teams and friends ----

    /** A team of the signed-in account and the given members. */
    public synchronized Team createTeam(String name, List<String> accounts) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("creator", mAccount);
        String id = String.valueOf(db.insert("team", null, values));
        Set<String> members = new LinkedHashSet<>();
        members.add(mAccount);
        members.addAll(accounts);
        for (String member : members) {
            db.execSQL("INSERT INTO team_member VALUES (?, ?)", new String[]{id, member});
        }
        return team(id);
    }

    public synchronized Team team(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name, mute FROM team WHERE id = ?", new String[]{id});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new Team(id, cursor.getString(0), members(id).size(), cursor.getInt(1) == 1);
        } finally {
            cursor.close();
        }
    }

    private List<String> members(String teamId) {
        List<String> members = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT account FROM team_member WHERE team_id = ?",
                new String[]{teamId});
        try {
            while (cursor.moveToNext()) {
                members.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return members;
    }

    public synchronized Friend friend(String account) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT alias FROM friend WHERE account = ? AND friend_account = ?",
                new String[]{String.valueOf(mAccount), String.valueOf(account)});
        try {
            return cursor.moveToFirst() ? new Friend(account, cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
