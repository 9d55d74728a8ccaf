package net.zenvotro.windownload.utils.helper;

public class SqlString {
    /**
     * Produces a quoted literal, for example 42 becomes '42'.
     */
    public static String appendInt(int i){
        return new StringBuilder("'")
                .append( i )
                .append("'").toString();
    }

    /**
     * A null argument yields the text 'null', not SQL NULL; "it's" becomes 'it''s'.
     */
    public static String appendString(String str){
        // single quotes are doubled so the value stays inside the SQL literal
        return new StringBuilder("'")
                .append( str == null ? null : str.replace("'", "''") )
                .append("'").toString();
    }
}
