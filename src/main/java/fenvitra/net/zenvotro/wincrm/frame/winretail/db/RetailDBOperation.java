/*
 * Singleton wrapper over DbUtil that stores dealers, default dealers, brands and invite codes.
 * Each save method works as an upsert: it queries for rows whose key column (name run through
 * IWinDB.encrypt) equals the given value. It saves a new row when none match, otherwise it updates
 * using the first match. The list getters pass a null selection, so they return every row of the
 * entity's type. A freshly constructed entity only names the type being queried.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail.db;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.M758Response;
import net.zenvotro.winbase.libadapter.windb.IWinDB;
import net.zenvotro.winbase.libadapter.windb.SelectBuilderHelper;
import net.zenvotro.winbase.libadapter.windb.WinDbHelper;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.frame.domain.DefaultDealerEntity;
import fenvitra.net.zenvotro.wincrm.frame.domain.InviteCodeEntity;
import fenvitra.net.zenvotro.wincrm.frame.utils.DbUtil;

/**
 * Saler database operations.
 */
public class RetailDBOperation {
    private DbUtil mDb;
    private static RetailDBOperation sInstance;

    private RetailDBOperation() {
        mDb = new DbUtil();
    }

    /**
     * Created lazily on the first call; every later call shares the same DbUtil.
     */
    public static RetailDBOperation getInstance() {
        if (null == sInstance) {
            sInstance = new RetailDBOperation();
        }
        return sInstance;
    }

    /**
     * 存取Dealer
     */
    public boolean saveDealer(Dealer dealer) {
        // Returns false only when dealer is null or has an empty dealerId. Otherwise it returns
        // true without checking the outcome of save or update.
        boolean bRet = false;
        if (null != dealer && !TextUtils.isEmpty(dealer.dealerId)) {
            bRet = true;
            IWinDB windb = WinDbHelper.getWinDB();
            List<Dealer> entities = mDb.query(dealer, new SelectBuilderHelper.Builder()
                    .setSelection(windb.encrypt(RetailDBColumns.DEALER_ID) + "=?")
                    .setSelectArgs(new String[]{String.valueOf(dealer.dealerId)}).build());
            if (UtilsCollections.isEmpty(entities)) {
                mDb.save(dealer);
            } else {
                Dealer dealerInfoEntity = entities.get(0);
                // Unlike the other save methods, the update selects by dealerId rather than by row
                // id. The first match's dealerId equals the one searched for, so the selection is
                // the same as the lookup.
                mDb.updateBySelection(dealer,
                        new SelectBuilderHelper.Builder()
                                .setSelection(windb.encrypt(RetailDBColumns.DEALER_ID) + "=?")
                                .setSelectArgs(new String[]{dealerInfoEntity.dealerId}).build()
                );
            }
        }
        return bRet;
    }

    /**
     * 获取Dealer信息
     */
    public List<Dealer> getDealers() {
        List<Dealer> results = null;
        Dealer entity = new Dealer();
        results = mDb.query(entity, null);
        return results;
    }

    /**
     * 设置default Dealer 信息
     */
    public boolean saveDftDealer(DefaultDealerEntity dealer) {
        boolean bRet = false;
        // Both brandCode and dealerId must be non-empty. Otherwise nothing is written and false is
        // returned.
        if (null != dealer && !TextUtils.isEmpty(dealer.brandCode)
                && !TextUtils.isEmpty(dealer.dealerId)) {
            bRet = true;
            // Only brandCode, dealerId and synced are copied into a new entity, so no other field
            // of the caller's object, including its id, is written.
            DefaultDealerEntity entity = new DefaultDealerEntity();
            entity.brandCode = dealer.brandCode;
            entity.dealerId = dealer.dealerId;
            entity.synced = dealer.synced;
            IWinDB windb = WinDbHelper.getWinDB();
            // A row counts as existing only if both dealerId and brandCode match. The same dealer
            // under another brand gets a new row.
            List<DefaultDealerEntity> entities = mDb.query(entity,
                    new SelectBuilderHelper.Builder().setSelection(windb.encrypt(
                            RetailDBColumns.DEALER_ID) + "=? and " + windb.encrypt(
                            RetailDBColumns.BRAND_CODE) + "=?")
                            .setSelectArgs(
                                    new String[]{String.valueOf(dealer.dealerId), dealer.brandCode})
                            .build());
            if (UtilsCollections.isEmpty(entities)) {
                mDb.save(entity);
            } else {
                DefaultDealerEntity dealerInfoEntity = entities.get(0);
                // The update targets the first match by its row id, so if duplicates exist only
                // that one row changes.
                mDb.updateBySelection(entity,
                        new SelectBuilderHelper.Builder().setSelection(
                                windb.encrypt(RetailDBColumns.ID) + "=?").setSelectArgs(
                                new String[]{Long.toString(dealerInfoEntity.id)}).build()
                );
            }
        }
        return bRet;
    }

    public List<DefaultDealerEntity> getDftDealers() {
        List<DefaultDealerEntity> results = null;
        DefaultDealerEntity entity = new DefaultDealerEntity();
        results = mDb.query(entity, null);
        return results;
    }

    public boolean saveBrand(M758Response.Brand brand) {
        boolean bRet = false;
        // Requires a non-empty brandCode, which is the lookup key. The update then targets the
        // first matching row's id.
        if (null != brand && !TextUtils.isEmpty(brand.brandCode)) {
            bRet = true;
            IWinDB windb = WinDbHelper.getWinDB();
            List<M758Response.Brand> entities = mDb.query(brand,
                    new SelectBuilderHelper.Builder().setSelection(windb.encrypt(
                            RetailDBColumns.BRAND_CODE) + "=?")
                            .setSelectArgs(new String[]{brand.brandCode}).build());
            if (UtilsCollections.isEmpty(entities)) {
                mDb.save(brand);
            } else {
                M758Response.Brand brandInfoEntity = entities.get(0);
                mDb.updateBySelection(brand, new SelectBuilderHelper.Builder().setSelection(
                        windb.encrypt(RetailDBColumns.ID) + "=?").setSelectArgs(
                        new String[]{Long.toString(brandInfoEntity.id)}).build()
                );
            }
        }
        return bRet;
    }

    public List<M758Response.Brand> getBrands() {
        List<M758Response.Brand> results = null;
        M758Response.Brand entity = new M758Response.Brand();
        results = mDb.query(entity, null);
        return results;
    }

    public boolean clearDftDealer() {
        // True whenever deleteAll returns zero or more, so clearing an already empty table, with a
        // return of 0, still counts as success.
        return mDb.deleteAll(new DefaultDealerEntity(), null) > -1;
    }

    /**
     * 保存邀请码
     */
    public boolean saveInviteCode(String inviteCode, String userId) {
        // No argument is checked and true is always returned. The invite code is the lookup key,
        // and a match gets its userId replaced with the one given.
        IWinDB windb = WinDbHelper.getWinDB();
        InviteCodeEntity entity = new InviteCodeEntity();
        List<InviteCodeEntity> entities = mDb
                .query(entity,
                        new SelectBuilderHelper.Builder()
                                .setSelection(
                                        windb.encrypt(RetailDBColumns.INVITE_CODE)
                                                + "=?")
                                .setSelectArgs(
                                        new String[]{inviteCode})
                                .build());

        // Fields are filled only after the query, so the lookup entity serves just as the table
        // type. The filled entity is what gets saved or written over the match.
        entity.inviteCode = inviteCode;
        entity.userId = userId;

        if (UtilsCollections.isEmpty(entities)) {
            mDb.save(entity);
        } else {
            InviteCodeEntity inviteCodeEntity = entities
                    .get(0);
            mDb.updateBySelection(
                    entity,
                    new SelectBuilderHelper
                            .Builder()
                            .setSelection(
                                    windb.encrypt(RetailDBColumns.ID) + "=?")
                            .setSelectArgs(
                                    new String[]{Long
                                            .toString(inviteCodeEntity.id)})
                            .build());
        }

        return true;
    }

    /**
     * Returns null, not an empty list, when the user has no stored codes, so callers must check
     * for null.
     */
    public List<String>  getInviteCode(String userId) {
        List<String> inviteCodes = null;
        IWinDB windb = WinDbHelper.getWinDB();
        InviteCodeEntity entity = new InviteCodeEntity();
        List<InviteCodeEntity> entities = mDb
                .query(entity,
                        new SelectBuilderHelper.Builder()
                                .setSelection(
                                        windb.encrypt(RetailDBColumns.USER_ID) + "=?")
                                .setSelectArgs(
                                        new String[]{userId})
                                .build());
        if (!UtilsCollections.isEmpty(entities)) {
            inviteCodes = new ArrayList<>();
            for (InviteCodeEntity inviteCodeEntity : entities) {
                inviteCodes.add(inviteCodeEntity.inviteCode);
            }
        }
        return inviteCodes;
    }
    
}
