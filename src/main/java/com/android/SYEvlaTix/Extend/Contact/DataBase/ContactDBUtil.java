/*
 * Builds the SQLite schema for the contact store as SQL strings and runs it. Seven table
 * definitions, one trigger and five indexes are grouped into three public arrays, and createTables
 * executes them in that order on the SQLiteDatabase it is given. alertTables is a separate step:
 * it adds two member-detail columns to a database whose table lacks them, and ignores the error
 * raised when a column already exists. Most column names come from the Columns constant classes,
 * but some are written as literals, so queries elsewhere must match that exact spelling. The only
 * shared state is these static strings, which are built once when the class is initialised.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase;

import android.database.sqlite.SQLiteDatabase;

import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberNameOrderColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberPhoneColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.MemberRelativeColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoBaseColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoRecColumns;

/**
 * Holds the schema as static SQL text and offers two entry points that run it against a
 * caller-supplied database; it opens, closes and keeps no database itself.
 */
public class ContactDBUtil {
	
	/**
	 * Table names are plain static fields, and the statements below copy their values when the
	 * class is initialised. Reassigning a name later therefore changes what other code queries but
	 * not the DDL that createTables runs.
	 */
	public static String TABLE_CONTACT_SITE = "klContactSite";
	public static String TABLE_CONTACT_SITE_REC = "klContactSiteRec";
	public static String TABLE_CONTACT_SITE_DIR = "klContactSiteDir";
	public static String TABLE_CONTACT_MEMBER_DETAIL = "klContactMemberDetail";
	public static String TABLE_CONTACT_MEMBER_PHONE = "klContactMemberPhone";
	public static String TABLE_CONTACT_MEMBER_RELATION = "klContactMemberRelation";	
	public static String TABLE_CONTACT_MEMBER_NAME_ORDER = "klContactMemberNameOrder";
	public static String TABLE_CONTACT_MEMBER_PARAM = "klContactMemberParam";
	
	// keeps the previous right codes when a site row is updated
	private static final String TRIGGER_CONTACT_SITE_AFTER_UPDATE = "CREATE TRIGGER IF NOT EXISTS [updateContactSiteAfter] "+
			"AFTER UPDATE ON [klContactSite] FOR EACH ROW BEGIN Update klContactSite" +
			" set FOldDataRightCode = OLD.FDataRightCode , "+
			"FOldGroupRightCode = OLD.FGroupRightCode WHERE "+
			"FSCode = OLD.FSCode AND FUpSCode" +
			" = OLD.FUpSCode; END;";		
   
	/*group site */
	private static final String INDEX_CONTACT_SITE = "CREATE UNIQUE INDEX IF NOT EXISTS SITEINDEX on "
			+ TABLE_CONTACT_SITE +"(FSCode,FUpSCode)";
	
	/**
	 * Site table with an AUTOINCREMENT id. FSCode and FName are NOT NULL. Defaults matter for
	 * inserts that omit a column: FIsVoiceUse and FStatusCode default to 1, and most flags and
	 * right codes default to 0. FIsNeedRedown, FAppVerCode, FIsUserBind and FUserBindState are
	 * literal names with no column constants, so code that reads them must spell them the same
	 * way.
	 */
	private static final String TABLE_CONTACT_SITE_CREATOR = "CREATE TABLE IF NOT EXISTS " +
			TABLE_CONTACT_SITE + 
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			SiteInfoBaseColumns.FSCode 				+" VARCHAR NOT NULL," +       
		    SiteInfoBaseColumns.FName         		+" VARCHAR NOT NULL," +       
		    SiteInfoBaseColumns.FMemo					+" VARCHAR," +
		    SiteInfoBaseColumns.FRegionName			+" VARCHAR," +       //地区名称
		    SiteInfoBaseColumns.FCreator				+" VARCHAR," +
		    SiteInfoBaseColumns.FUID					+" VARCHAR," +	
		    SiteInfoBaseColumns.FLinkPerson			+" VARCHAR," +	
		    SiteInfoBaseColumns.FLinkPhone			+" VARCHAR," +	
		    SiteInfoBaseColumns.FLinkEmail			+" VARCHAR," +  
		    SiteInfoBaseColumns.FHeadURL				+" VARCHAR," +   //头像URL
		    SiteInfoBaseColumns.FHeadBigURL			+" VARCHAR," +   //大头像URL
		    SiteInfoBaseColumns.FHasIntro				+" TEXT," +       	 //团队介绍摘要
		    SiteInfoBaseColumns.FVerifyCode			+" INTEGER," +        
		    SiteInfoBaseColumns.FIsGroupSite			+" INTEGER," +           
		    SiteInfoBaseColumns.FIsRealAudit			+" INTEGER," +        
		    SiteInfoBaseColumns.FSiteType				+" INTEGER DEFAULT 0," +           
		    SiteInfoBaseColumns.FJoinNeedField		+" VARCHAR," +       //加入所需字段      
		    SiteInfoBaseColumns.FRecommCode			+" INTEGER," +      
		    
		    SiteInfoColumns.FIsOpenRemark			    +" INTEGER DEFAULT 0," +         //是否允许添加备注
		    SiteInfoColumns.FIsVoiceUse					+" INTEGER DEFAULT 1," +        //是否启用语音提醒
		    SiteInfoColumns.FUpSCode						+" VARCHAR," +         //上级单位编号
		    SiteInfoColumns.FDirLastGetTime				+" VARCHAR," +        //目录最后更新时间
		    SiteInfoColumns.FMemberLastGetTime			+" VARCHAR," +      //成员最后更新时间
		    SiteInfoColumns.FMemberRelationLastGetTime	+" VARCHAR," +      //成员关系最后更新时间
		    SiteInfoColumns.FMembCount					+" INTEGER DEFAULT 0," +
		    SiteInfoColumns.FLastUpdateTime          	+" VARCHAR," +
		    SiteInfoColumns.FDataRightCode			    +" INTEGER DEFAULT 0," + //数据
		    SiteInfoColumns.FOldDataRightCode			+" INTEGER DEFAULT 0," +      //数据
		    SiteInfoColumns.FGroupRightCode				+" INTEGER DEFAULT 0," +   
		    SiteInfoColumns.FOldGroupRightCode		    +" INTEGER DEFAULT 0," + //数据
		    SiteInfoColumns.FIsGroupUser				+" INTEGER DEFAULT 0," +   
		    SiteInfoColumns.type						+" INTEGER DEFAULT 0," +   
		    SiteInfoColumns.FStickDate				+" VARCHAR," +    
		    "FIsNeedRedown INTEGER DEFAULT 0,"+
		    "FAppVerCode INTEGER,"+
		    "FIsUserBind INTEGER,"+
		    "FUserBindState INTEGER,"+
		    SiteInfoColumns.FStatusCode				+" INTEGER DEFAULT 1"+
            " );";  
	
	
	/*recommand site*/
	private static String TABLE_CONTACT_SITE_REC_CREATOR = "CREATE TABLE IF NOT EXISTS " +
			TABLE_CONTACT_SITE_REC + 
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SiteInfoBaseColumns.FSCode   	   			+" VARCHAR NOT NULL," +  
            SiteInfoBaseColumns.FName    		 		+" VARCHAR NOT NULL," +  
            SiteInfoBaseColumns.FMemo  					+" VARCHAR," +  
            SiteInfoBaseColumns.FRegionName 		  	+" VARCHAR," +
            SiteInfoBaseColumns.FCreator 		    	+" VARCHAR," +
            SiteInfoBaseColumns.FUID   	    			+" VARCHAR," +  
            SiteInfoBaseColumns.FLinkPerson 			+" VARCHAR," +
            SiteInfoBaseColumns.FLinkPhone 				+" VARCHAR," +
            SiteInfoBaseColumns.FLinkEmail 		    	+" VARCHAR," +  
            SiteInfoBaseColumns.FHeadURL    			+" VARCHAR," +  
            SiteInfoBaseColumns.FHeadBigURL    			+" VARCHAR," +  
            SiteInfoBaseColumns.FHasIntro    			+" TEXT," +  
            SiteInfoBaseColumns.FVerifyCode    			+" INTEGER," +  
            SiteInfoBaseColumns.FIsGroupSite    		+" INTEGER," +  
            SiteInfoBaseColumns.FIsRealAudit    		+" INTEGER," +  
            SiteInfoBaseColumns.FSiteType    			+" INTEGER DEFAULT 0," +  
            SiteInfoBaseColumns.FJoinNeedField    		+" VARCHAR," +  
            SiteInfoBaseColumns.FRecommCode    			+" INTEGER," +  
            SiteInfoRecColumns.FRecType    				+" INTEGER DEFAULT 0," +  
            SiteInfoRecColumns.FIsIgnore    	 		+" INTEGER DEFAULT 1" + 
            ");";  
	
	/*group dir*/
	private static String TABLE_CONTACT_SITE_DIR_CREATOR = "CREATE TABLE IF NOT EXISTS " +
			TABLE_CONTACT_SITE_DIR + 
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "FIsLeaf INTEGER DEFAULT 0," +   
            "FIsOpenRemark INTEGER DEFAULT 0," +   
            "FName VARCHAR NOT NULL," +   
            "FOrderNo INTEGER," +    
            "FRightCode INTEGER," +   
            "FSCode VARCHAR NOT NULL," +   
            "FSDID VARCHAR," + 
            "FUpSDID VARCHAR," +   
            "FIsDeleted INTEGER," + 
            "UserId VARCHAR" + 
            ");" ; 
	
	/**
	 * Makes FSDID unique in the directory table. SQLite treats NULLs in a unique index as
	 * distinct, so any number of rows without an FSDID can still be inserted, while a second row
	 * with the same non-null FSDID fails with a constraint error.
	 */
	private static final String INDEX_CONTACT_SITE_DIR_UNIQUE = "CREATE UNIQUE INDEX IF NOT EXISTS INDEX_FSDID ON "+ 
	                                    TABLE_CONTACT_SITE_DIR +" (FSDID)";
	
	/*member detail*/		
    public static String TABLE_CONTACT_MEMBER_DETAIL_CREATOR = "CREATE TABLE IF NOT EXISTS " +
    		TABLE_CONTACT_MEMBER_DETAIL + 
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            MemberColumns.FName 			+" VARCHAR ," +   //姓名,团队姓名
            MemberColumns.FAddress 			+" VARCHAR," +  //家庭住址
            MemberColumns.FAverCons 		+" INTEGER," +  //平均消费
            MemberColumns.FAverScore 		+" INTEGER," +  //平均评分
            MemberColumns.FBlookType 		+" VARCHAR," +  //blook type
            MemberColumns.FCarNumber 		+" VARCHAR," +  //车牌
            MemberColumns.FCName 		    +" VARCHAR," +  //联系人
            MemberColumns.FEmail 	 	    +" VARCHAR," +  //邮箱
            MemberColumns.FFavorite 	    +" VARCHAR," +  //爱好
            MemberColumns.FHeadBackURL  	+" VARCHAR," +	//成员背景图
            MemberColumns.FHeadBigURL  	    +" VARCHAR," +  //成员大头像
            MemberColumns.FHeadURL  	    +" VARCHAR," +  //成员小头像
            MemberColumns.FIsCollect  	    +" INTEGER," +  //是否收藏
            MemberColumns.FIsDeleted  	    +" INTEGER," +  //是否已删除
            MemberColumns.FIsOpenRemark  	+" INTEGER," +  //是否允许备注
            MemberColumns.FIsRemark  	    +" INTEGER," +  //是否已备注
            MemberColumns.FIsShowIntro  	+" INTEGER," +  //是否已显示电子名片首页介绍
            MemberColumns.FIsShowUrl  	    +" INTEGER," +  //是否已显示电子名片链接
            MemberColumns.FJob  	        +" VARCHAR," +  //职位
            MemberColumns.FJobLetter  	    +" VARCHAR," +  //头像字母
            MemberColumns.FMemo  	        +" VARCHAR," +  //备注名称
            MemberColumns.FMicroUrl         +" VARCHAR," +  //微信号
            MemberColumns.FMSN              +" VARCHAR," +  //MSN号
            MemberColumns.FNID              +" INTEGER," +
            MemberColumns.FOrderNo          +" INTEGER," +  //排序
            MemberColumns.FPhoneRightCode   +" INTEGER," +  //是否需要电话号码
            MemberColumns.FPosXY            +" VARCHAR," +  
            MemberColumns.FQQ               +" VARCHAR," +  
            MemberColumns.FRightCode        +" INTEGER," +  
            MemberColumns.FSCode            +" VARCHAR," +  //单位编号
            MemberColumns.FSDID             +" VARCHAR," +  
            MemberColumns.FSex              +" VARCHAR," +  
            MemberColumns.FSMID             +" VARCHAR," +
            MemberColumns.FSName            +" VARCHAR," +
            "FFirstPY VARCHAR," +    //姓名首字母
            "FCardID VARCHAR," +    //身份证号
            "FIsHouseHolders INTEGER," +    //是否户主
            "FLiveType INTEGER," +      //居住类型
            
            "FRelation INTEGER," +      //关系
            "FRelationStr TEXT," +      //关系Str
            "FSKill VARCHAR," +
            "FActivited INTEGER" +       //是否激活
            ");" ; 
    
    /**
     * Makes each member row unique by FSMID. Unlike the other creators, the matching table
     * statement above is public and non-final, so it can be reached or replaced from outside this
     * class.
     */
    private static final String INDEX_CONTACT_MEMBER_DETAIL_UNIQUE = "CREATE UNIQUE INDEX IF NOT EXISTS INDEX_FSMID ON "+ 
    		TABLE_CONTACT_MEMBER_DETAIL +" (" +MemberColumns.FSMID + ")";
    
	/*member phone*/	                                    
	private static final String TABLE_CONTACT_MEMBER_PHONE_CREATOR = "CREATE TABLE IF NOT EXISTS " +
			TABLE_CONTACT_MEMBER_PHONE + 
            " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            MemberPhoneColumns.FSMID 			+" VARCHAR," +   //成员ID
            MemberPhoneColumns.FBindUID         +" INTEGER," +  //绑定用户ID
            MemberPhoneColumns.FCreateTime      +" VARCHAR," +   //创建时间
            MemberPhoneColumns.FFieldCode       +" INTEGER," +   //字段编号
            MemberPhoneColumns.FLastUpdateTime  +" VARCHAR," +   //最后更新时间
            MemberPhoneColumns.FPhoneCode       +" VARCHAR," +   //电话号码
            MemberPhoneColumns.FRegionName      +" VARCHAR," +
            MemberPhoneColumns.FJob             +" VARCHAR," +   //职务
            MemberPhoneColumns.FFirstPY         +" VARCHAR," +   //首字母
            MemberPhoneColumns.FName            +" VARCHAR," +   //成员名字
            MemberPhoneColumns.FCName        	+" VARCHAR," +   //团队名称
            MemberPhoneColumns.FHeadImgUrl      +" VARCHAR," +   //成员头像
            MemberPhoneColumns.FMemberName      +" VARCHAR "  +   //成员名称
            ");" ;
                                                         

	
	
	/**
	 * Non-unique index on the phone table's first-letter column, which supports lookups and
	 * sorting by that letter; duplicate values are allowed.
	 */
	private static final String INDEX_CONTACT_MEMBER_PHONE_PY = "CREATE INDEX IF NOT EXISTS INDEX_FFIRSTPY ON "+ 
	                                  TABLE_CONTACT_MEMBER_PHONE + 
	                                  " ("+
	                                  MemberPhoneColumns.FFirstPY +
	                                  ")";
	
	/**
	 * One phone row per combination of member, field code and bound user. For example, (m1, 2, 7)
	 * and (m1, 3, 7) can coexist, but a second plain INSERT of (m1, 2, 7) fails. A NULL in any of
	 * the three columns makes the row distinct under SQLite's NULL rule.
	 */
	private static final String INDEX_CONTACT_MEMBER_PHONE_UNIQUE = "CREATE UNIQUE INDEX IF NOT EXISTS INDEX_PHONE ON "+ 
            TABLE_CONTACT_MEMBER_PHONE + 
            " ("+ MemberPhoneColumns.FSMID  + "," +
                 MemberPhoneColumns.FFieldCode + ","+ 
                 MemberPhoneColumns.FBindUID+
                 ")";
	
    /*member relative*/
    private static String TABLE_CONTACT_MEMBER_RELATION_CREATOR = "CREATE TABLE IF NOT EXISTS " +
    		TABLE_CONTACT_MEMBER_RELATION + 
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		MemberRelativeColumns.FPRID     	+" VARCHAR," +  
    		MemberRelativeColumns.FUID     		+" VARCHAR," +  
    		MemberRelativeColumns.FIsDeleted    +" INTEGER," +   
    		MemberRelativeColumns.FMainSMID     +" VARCHAR," +   
    		MemberRelativeColumns.FSlaveSMID    +" VARCHAR," +   
    		MemberRelativeColumns.FName     	+" VARCHAR," +   
    		MemberRelativeColumns.FSCode 	    +" VARCHAR," +   
    		MemberRelativeColumns.FSlaveHeadURL +" VARCHAR," +  
    		MemberRelativeColumns.FMemo 	    +" VARCHAR," +  
    		MemberRelativeColumns.FOrderNo 	    +" INTEGER " +  
    		");" ; 
             
    /*group name order*/
    private static final String TABLE_CONTACT_MEMBER_NAME_ORDER_CREATOR = "CREATE TABLE IF NOT EXISTS " +
    		TABLE_CONTACT_MEMBER_NAME_ORDER + 
                    " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
    		MemberNameOrderColumns.FSCode     	     +" VARCHAR," +  
    		MemberNameOrderColumns.FByIndex          +" INTEGER," +  
    		MemberNameOrderColumns.FByName     	     +" VARCHAR," +  
    		MemberNameOrderColumns.FFieldCode        +" INTEGER,"+
    		MemberNameOrderColumns.FIsSearch         +" INTEGER,"+
    		MemberNameOrderColumns.FIsShowList       +" INTEGER,"+
    		MemberNameOrderColumns.FIsShowWin        +" INTEGER"+
    		");" ; 
               

    /**
     * Seven CREATE TABLE statements. None declares a foreign key, so their order among themselves
     * does not matter, but all of them must run before the trigger and indexes that refer to them.
     */
    public static String[] tablesSQL = new String[]{
    	TABLE_CONTACT_SITE_CREATOR,TABLE_CONTACT_SITE_REC_CREATOR,//group site 
    	TABLE_CONTACT_SITE_DIR_CREATOR,//group dir
    	TABLE_CONTACT_MEMBER_DETAIL_CREATOR, //member detail
    	TABLE_CONTACT_MEMBER_PHONE_CREATOR, //member phone 
    	TABLE_CONTACT_MEMBER_RELATION_CREATOR, //member relative
    	TABLE_CONTACT_MEMBER_NAME_ORDER_CREATOR //name order
    };
    
    /**
     * The only trigger, which fires after any UPDATE on the site table. It copies the row's
     * previous FDataRightCode and FGroupRightCode into the Old columns, matching on the pre-update
     * FSCode and FUpSCode. For example, an update that changes FDataRightCode from 3 to 5 leaves
     * FOldDataRightCode at 3. Rows whose FUpSCode is NULL never match the equality test, and
     * neither do rows whose key was changed by the update. SQLite's default of not firing triggers
     * recursively keeps the inner UPDATE from re-triggering.
     */
    public static String [] triggerSQL = new String[]{
    	TRIGGER_CONTACT_SITE_AFTER_UPDATE                    //group site
    };
	
    /**
     * Five index statements. INDEX_CONTACT_SITE enforces unique (FSCode, FUpSCode) pairs, and
     * because NULLs are distinct, several sites with the same FSCode and no FUpSCode can coexist.
     */
    public static String [] indexSQL = new String[] {
    	INDEX_CONTACT_SITE, INDEX_CONTACT_SITE_DIR_UNIQUE, //group site	
    	INDEX_CONTACT_MEMBER_PHONE_PY,INDEX_CONTACT_MEMBER_PHONE_UNIQUE, //member phone
    	INDEX_CONTACT_MEMBER_DETAIL_UNIQUE
    };
    
	/**
	 * Runs every statement in three passes: tables, then the trigger, then the indexes. The
	 * trigger and indexes name tables that must already exist. Every statement uses IF NOT EXISTS,
	 * so calling this on an existing database is harmless, but it never changes the columns of a
	 * table that is already there. A failing statement throws out of the method and leaves the
	 * remaining statements unrun.
	 */
	public static void createTables(SQLiteDatabase db){
		// Tables go first, because both later passes refer to them.
		for(String tab : tablesSQL){
			db.execSQL(tab);
		}
		// The site trigger can only be created once its table exists.
		for(String tri : triggerSQL){
			db.execSQL(tri);
		}
		// Indexes go last. Creating a unique index over existing duplicate rows would fail here.
		for(String ind : indexSQL){
			db.execSQL(ind);
		}
	}
	
	/**
	 * Upgrades an existing member-detail table in place by adding the two newest columns. It must
	 * be called after the table exists; otherwise both statements fail and their errors are
	 * silently dropped.
	 */
	public static void alertTables(SQLiteDatabase db){
		//如果不存在这个字段则添加
		try{
			// SQLite accepts ADD without the COLUMN keyword. If FRelationStr already exists, as it
			// does for tables made by createTables, the error is caught and ignored.
			db.execSQL("ALTER TABLE "+TABLE_CONTACT_MEMBER_DETAIL+" ADD FRelationStr TEXT");
		}catch(Exception e){}
		// A separate try lets the second column be added even when the first statement failed
		// because that column was already present.
		try{
			// FActivited is added with no default, so rows that already exist read NULL for it
			// until it is written.
			db.execSQL("ALTER TABLE "+TABLE_CONTACT_MEMBER_DETAIL+" ADD FActivited INTEGER");
		}catch(Exception e){}
	}
}
