/*
 * Inserts a collection of entities into one table, running one compiled statement per element.
 * execute first makes the table fit the class: it rebuilds the table on a mismatch (type 0) or
 * creates it when absent. It then calls insert for each element in iteration order. insert reuses
 * an INSERT template cached per table name and binds the entity's field values to it.
 */
package net.zenvotro.winsqlitedb.dbcommand.insert;

import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.zenvotro.winbase.libadapter.windb.DBException;
import net.zenvotro.winsqlitedb.DataBaseManager;
import net.zenvotro.winsqlitedb.dbcommand.IDBCommand;
import net.zenvotro.winsqlitedb.dbcommand.table.AdjustTableFactory;
import net.zenvotro.winsqlitedb.dbcommand.table.CreateTableCommand;
import net.zenvotro.winsqlitedb.helper.SQLStringHelper;
import net.zenvotro.winsqlitedb.utils.UtilsCache;
import net.zenvotro.winsqlitedb.utils.UtilsObject;
import net.zenvotro.winsqlitedb.utils.UtilsReflect;
import net.zenvotro.winsqlitedb.utils.UtilsTable;

    /**
     * 批量插入某个表
     */
    public class BatchInsertCommand implements IDBCommand<Long> {

        private Collection<?> mObject;
        private Class mCls;

        public BatchInsertCommand(Class c, Collection<?> obj) {
            mCls = c;
            mObject = obj;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Long execute() throws DBException, IllegalAccessException, NoSuchFieldException,
                InstantiationException {
            if (UtilsTable.isTableExist(mCls)) {
                AdjustTableFactory.adjustTable(mCls, 0);
            } else {
                new CreateTableCommand(mCls).execute();
            }
            // Only the last insert's row id is kept, so the result is that id, or 0 when the
            // collection is empty.
            long result = 0;
            for (Object obj : mObject) {
                result = insert(obj);
            }
            return result;
        }
        private long insert(Object obj) throws IllegalAccessException {
            Class<?> cls = obj.getClass();
            // The cache key is built from each element's own class, so elements of different
            // classes get separate templates. A template is generated once and reused for later
            // elements.
            String statementTemplate = UtilsCache.getData("batchInsert" + UtilsTable.getTableName(cls));
            if(TextUtils.isEmpty(statementTemplate)){
                statementTemplate = SQLStringHelper.insertSql(obj);
                UtilsCache.putData("batchInsert" + UtilsTable.getTableName(cls), statementTemplate);
            }

            final List<Object> bindArgs = new ArrayList<Object>();
            Field[] fields = UtilsReflect.getDeclaredFields(cls);
            // Values are gathered in declared-field order, skipping ignored fields and auto-added
            // primary keys. This order must line up with the placeholders of the template.
            for (Field field : fields) {
                if (!UtilsReflect.isIgnoreField(field) && !UtilsReflect.isAutoAddPrimaryKey(field)) {
                    Object value = UtilsReflect.getFieldValue(obj, field);
                    bindArgs.add(value);
                }
            }

            SQLiteStatement statement = null;
            // The counted open is paired with the release in the finally block.
            DataBaseManager.getInstance().getDataBase();
            try {
                statement = UtilsObject.createSqliteStatement(statementTemplate.toString(),bindArgs);
                // executeInsert returns the new row id, or -1 if the insert failed.
                return statement.executeInsert();
            } finally {
                if (statement != null) {
                    statement.close();
                }
                DataBaseManager.getInstance().releaseDataBase();
            }
        }
    }
