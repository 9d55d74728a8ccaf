/*
 * SQLite open helper that owns the history database file and creates its single table.
 */
package fenvitra.net.zenvotro.wincrm.frame.productsearchhistorydb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProductSearchHistoryBase extends SQLiteOpenHelper {

    // DB name
    public static final String DB_NAME = "winProdctHistory_db";
    // DB Version
    public static final int DB_VERSION = 1;


    public ProductSearchHistoryBase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    /**
     * Runs only when the database file is first created. data_id is the primary key and must not
     * be null, name must not be null, and dealer_id and updatetime may be null. IF NOT EXISTS
     * keeps a second run from failing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        String sql = cat(
                "CREATE TABLE IF NOT EXISTS ",
                ProductSearchHistoryDbColumus.TbProductHistotyData.TB_NAME, " ( ",
                ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_ID,
                    " TEXT PRIMARY KEY NOT NULL , ",
                ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_NAME,
                    " TEXT NOT NULL , ",
                ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_DEALER_ID,
                    " TEXT , ",
                ProductSearchHistoryDbColumus.TbProductHistotyData.DATA_UPDATE,
                    " TEXT )"
                    );
        db.execSQL(sql);

    }

    /**
     * Runs only when DB_VERSION is raised above the version stored in the file. Because the body
     * is empty, such a raise would leave the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Joins the parts in order. The starting capacity is 8 characters per part, so the 11 parts in
     * onCreate reserve 88 characters, and the builder grows past that as needed.
     */
    String cat(final String ... strings) {
        int len = strings.length;
        final StringBuilder builder = new StringBuilder(len << 3);
        for (String s : strings) {
            builder.append(s);
        }

        return builder.toString();
    }
}
