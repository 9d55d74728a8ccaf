/*
 * Read-only holder for the parts of a SQL select that IWinDB's query, update and delete methods
 * take as their filter. A nested Builder collects the parts through chained setters, and build
 * copies them into a new instance through the private constructor; the outer class exposes only
 * getters. Parts that are never set stay null, and distinct stays false.
 */
package net.zenvotro.winbase.libadapter.windb;

public class SelectBuilderHelper {
    private boolean mDistinct;// 每列的数据唯一性
    private String mTableName;
    private String[] mColumns;
    private String mSelection;
    private String[] mSelectArgs;
    private String mGroupBy;
    private String mHaving;
    private String mOrderBy;
    private String mLimit;

    /**
     * Private, so build is the only way to create an instance; the arrays are copied by reference,
     * so later changes to a passed-in array show up here too.
     */
    private SelectBuilderHelper(Builder builder) {
        mDistinct = builder.mDistinct;
        mTableName = builder.mTableName;
        mColumns = builder.mColumns;
        mSelection = builder.mSelection;
        mSelectArgs = builder.mSelectArgs;
        mGroupBy = builder.mGroupBy;
        mHaving = builder.mHaving;
        mOrderBy = builder.mOrderBy;
        mLimit = builder.mLimit;
    }

    public boolean getDistinct() {
        return mDistinct;
    }

    public String getTableName() {
        return mTableName;
    }

    public String[] getColumns() {
        return mColumns;
    }

    public String getSelection() {
        return mSelection;
    }

    /**
     * Values for the ? placeholders in the selection, matched by position.
     */
    public String[] getSelectArgs() {
        return mSelectArgs;
    }

    public String getGroupBy() {
        return mGroupBy;
    }

    public String getHaving() {
        return mHaving;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    /**
     * Kept as a string, such as "10", rather than as a number.
     */
    public String getLimit() {
        return mLimit;
    }

    //builder模式
    public static class Builder {
        private boolean mDistinct;// 每列的数据唯一性
        private String mTableName;
        private String[] mColumns;
        private String mSelection;
        private String[] mSelectArgs;
        private String mGroupBy;
        private String mHaving;
        private String mOrderBy;
        private String mLimit;

        public Builder setDistinct(boolean distinct) {
            mDistinct = distinct;
            return this;
        }

        /**
         * Uses the fully qualified class name with dots replaced by underscores, so
         * net.zenvotro.app.User becomes net_zenvotro_app_User, and a nested class keeps its $
         * separator. A null class throws NullPointerException.
         */
        public Builder setTableName(Class<?> objclass) {
            mTableName = objclass.getName().replace('.', '_');
            return this;
        }

        public Builder setColumns(String[] columns) {
            mColumns = columns;
            return this;
        }

        public Builder setSelection(String selection) {
            mSelection = selection;
            return this;
        }

        public Builder setSelectArgs(String[] args) {
            mSelectArgs = args;
            return this;
        }

        public Builder setGroupBy(String groupBy) {
            mGroupBy = groupBy;
            return this;
        }

        public Builder setHaving(String having) {
            mHaving = having;
            return this;
        }

        public Builder setOrderBy(String orderBy) {
            mOrderBy = orderBy;
            return this;
        }

        public Builder setLimit(String limit) {
            mLimit = limit;
            return this;
        }

        /**
         * Each call makes a new instance holding the builder's current values, so one builder can
         * be changed and reused to build several filters.
         */
        public SelectBuilderHelper build() {
            return new SelectBuilderHelper(this);
        }
    }
}
