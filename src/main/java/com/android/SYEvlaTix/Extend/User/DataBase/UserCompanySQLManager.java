/*
 * Reads and writes user-to-organisation rows in TABLES_USERORGN through one lazily created shared
 * instance. getUserOrgan lists the rows with the default first, and deleteCompany removes rows by
 * name. Both insert-or-update methods open a transaction, build a where clause, pass column names
 * and values to the base insertOrUpdate, and then commit.
 */
package com.android.SYEvlaTix.Extend.User.DataBase;

import android.database.Cursor;

import com.android.SYEvlaTix.Base.DataBase.AbstractSQLManager;
import com.android.SYEvlaTix.Extend.User.LocalBean.AuxUserOrgan;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 数据库服务类
 */
public class UserCompanySQLManager extends AbstractSQLManager {

	private static UserCompanySQLManager sInstance;

	public static UserCompanySQLManager getInstance() {
		if (sInstance == null)
			sInstance = new UserCompanySQLManager();
		
		return sInstance;
	}

	/**
	 * The next getInstance after this builds a new instance; if none exists yet, getInstance
	 * creates one only so it can be released.
	 */
	public static void reset() {
		getInstance().release();
		sInstance = null;
	}



	public List<AuxUserOrgan> getUserOrgan(){
		List<AuxUserOrgan> organs = new ArrayList<AuxUserOrgan>();
		Cursor c = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("select * from ");
			sb.append(TABLES_USERORGN);
			// The query returns one row per FName, and rows stored with FIsDefault 1 sort ahead of
			// those with 0.
			sb.append(" group by FName order by  ");
			sb.append("FIsDefault");
			sb.append(" desc ");

			c = rawQuery(sb.toString(), null);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					AuxUserOrgan organ = new AuxUserOrgan();
					int isDeufalt = c.getInt(c.getColumnIndex("FIsDefault"));
					organ.setFIsDefault(isDeufalt == 1 ? true: false);
					organ.setFName(c.getString(c.getColumnIndex("FName")));
					// FUOID is not read, so the returned objects keep it null.
					organ.setFUID(c.getString(c.getColumnIndex("FUID")));

					organs.add(organ);
		        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(c);
		}

		return organs;
	}


	/**
	 * 插入 用户关联公司
	 *
	 * @param fuid
	 * @return
	 */
	public boolean insertOrUpdateOrganInfo(String fuid,String fuoid,String oranName) {
		// This is a constant, so this method always stores FIsDefault as 1.
		boolean bisDefault = true;

		int isDeufalt = bisDefault ? 1 : 0;
		beginTransaction();

		String[] names = new String[4];
		names[0] = "FIsDefault";
		names[1] = "FName";
		names[2] = "FUOID";
		names[3] = "FUID";


		Object[] objs = new Object[4];
		objs[0] = isDeufalt;
		objs[1] = oranName;
		objs[2] = fuoid;
		objs[3] = fuid;


		StringBuilder sb = new StringBuilder();
		sb.append(" FUID");
		sb.append(" = ");
		sb.append("'");
		sb.append(fuid);
		sb.append("' and ");

		sb.append("FUOID");
		sb.append("=");
		sb.append("'");
		sb.append(fuoid);
		sb.append("'");

		insertOrUpdate(TABLES_USERORGN, names, objs, sb.toString());

		setTransactionSuccessful();
		endTransaction();



		return true;
	}


	public int deleteCompany(String fname){
		int count = 0;
		StringBuilder sb = new StringBuilder();
		sb.append(" FName");
		sb.append(" = ");
		sb.append("?");
		
		// Only FName is tested, so matching rows of every FUID are deleted.
		count = getInstance().delete(TABLES_USERORGN, sb.toString(), new String[] { fname });

		return count;
	}

	/**
	 * 插入 用户关联公司
	 * 
	 * @param fuid
	 * @return
	 */
	public boolean insertOrUpdateCompanyInfo(String fuid, List<String> fnames) {

		// With an empty list the loop never runs, and an empty transaction is committed.
		beginTransaction();
		
		for (String oranName : fnames) {
			String[] temp = new String[fnames.size()];

			for(int i =0;i<fnames.size();i++){
				temp[i]= fnames.get(i);
			}
			String firstcontent = temp[0];

			// 列表中的第一个机构作为默认机构
			boolean bisDefault = true;
			// An entry is the default only when it is the same String object as element 0; for
			// ["A","B"], A gets 1 and B gets 0.
			if(firstcontent != oranName){
				bisDefault = false;
			}
			
			int isDeufalt = bisDefault ? 1 : 0;
			
			String[] names = new String[4];
			names[0] = "FIsDefault";
			names[1] = "FName";
			names[2] = "FUOID";
			names[3] = "FUID";
			

			Object[] objs = new Object[4];
			objs[0] = isDeufalt;
			objs[1] = oranName;
			// Each name gets a new random FUOID on every call.
			objs[2] = UUID.randomUUID().toString();
			objs[3] = fuid;


			StringBuilder sb = new StringBuilder();
			sb.append(" FUID");
			sb.append(" = ");
			sb.append("'");
			sb.append(fuid);
			sb.append("' and ");
			sb.append("FName");
			sb.append("=");
			sb.append("'");
			// Doubling the quotes keeps the literal intact: it's becomes 'it''s'.
			sb.append(oranName.replace("'", "''"));
			sb.append("'");
			
			insertOrUpdate(TABLES_USERORGN, names, objs, sb.toString());
			
		}
		
		setTransactionSuccessful();
		endTransaction();

		return true;

	}




}
