package com.ss.android.article.base.feature.app.cache;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds column lists for cached tables and, in DbHelper, the step-by-step schema upgrade.
 */
public class ArticleDbHelper extends BaseDbHelper
{
    
	/**
	 * This is an inner, non-static class, so each instance needs an enclosing ArticleDbHelper.
	 */
	public class CacheEntry
	{
	    public String text;
	    public long time;
	    public int type;
	    public int count;
	}

	/**
	 * Same names and order as the update_item columns created in the upgrade. Keep the two in step
	 * when a column is added.
	 */
	static String[] updateItemColumns = {
	        "user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json", "refresh_time"
	};
	/**
	 * Same names and order as the forum_item columns. The category table itself is dropped for
	 * databases below 11.
	 */
	static String[] categoryColumns = {
		"id", "name", "extra", "fresh_time"
	};
    private static class DbHelper extends SQLiteOpenHelper 
    {
        /**
         * Read by PatchProxy to decide whether upgradeSchema is redirected to a patch.
         */
        public static ChangeQuickRedirect patchRedirect;

	    /**
	     * Steps are cumulative and run in ascending order. Every block whose bound exceeds oldVer
	     * runs, so a database at version 20 passes through the <22, <23 and <25 blocks and onward.
	     * Later blocks rely on tables made by earlier ones, such as the v38_post indexes at 237,
	     * so a new step belongs at the end under the next version number. Several blocks use
	     * CREATE TABLE without IF NOT EXISTS and assume the table is absent at the versions they
	     * cover.
	     */
	    private void upgradeSchema(SQLiteDatabase db, int oldVer, int newVer) 
	    {
	    	// When PatchProxy reports a patch for this method, the patch runs in place of the
	    	// whole body. The argument array and the class array must match the method's
	    	// parameters in order.
	    	if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVer), new Integer(newVer)}, this, patchRedirect, false, 8508, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
	    		PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVer), new Integer(newVer)}, this, patchRedirect, false, 8508, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
	    	} else {
	        if(oldVer < 2)
	        {
	        	// IF EXISTS lets the drop succeed on databases that lack the table.
	        	db.execSQL("DROP TABLE IF EXISTS detail");
	        	db.execSQL("DROP TABLE IF EXISTS article");
	        }
	        if(oldVer < 11)
	        {
	        	db.execSQL("DROP TABLE IF EXISTS category");
	        }
	        // The city table has no IF NOT EXISTS, so this step assumes a database below 12 lacks
	        // it.
	        if(oldVer < 12)
	        {
	        	db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");
	        }
	        if (oldVer < 15) {
	        	db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
	        }
	        if (oldVer < 22) {
	        	db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");
	        	db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
	        }
	        if (oldVer < 23) {
	        	db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");
	        	db.execSQL(" CREATE TABLE search_word ( id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
	    		db.execSQL("CREATE INDEX idx_suggestion_time ON search_word (timestamp DESC)");
	        }
	        // Only for 22 and 23. A database below 22 got update_item with reason at 54 during
	        // this same run, and adding the column again would fail as a duplicate. For oldVer 20
	        // this condition is false; for oldVer 23 the column is added.
	        if (oldVer < 24 && oldVer >= 22)
	        {
	        	db.execSQL("ALTER TABLE update_item ADD COLUMN reason VARCHAR");
	        }
	        // These legacy tables are dropped with IF EXISTS, so a database that never had one of
	        // them still upgrades.
	        if (oldVer < 25) {
	        	db.execSQL("DROP TABLE IF EXISTS essay");
	        	db.execSQL("DROP TABLE IF EXISTS image");
	        	db.execSQL("DROP TABLE IF EXISTS essay_category");
	        	db.execSQL("DROP TABLE IF EXISTS image_category");
	        	db.execSQL("DROP TABLE IF EXISTS info_article");
	        	db.execSQL("DROP TABLE IF EXISTS info_essay");
	        	db.execSQL("DROP TABLE IF EXISTS info_detail");
	        	db.execSQL("DROP TABLE IF EXISTS info_category_list");
	        	db.execSQL("DROP TABLE IF EXISTS info_category_refresh");
	        	db.execSQL("DROP TABLE IF EXISTS info_entry");
	        	db.execSQL("DROP TABLE IF EXISTS info_group_entry");
	        	db.execSQL("DROP TABLE IF EXISTS info_city_entry");
	        	db.execSQL("DROP TABLE IF EXISTS tag_list");
	        }
	        if (oldVer < 27) {
	        	db.execSQL(" CREATE TABLE v27_entry ( id INTEGER PRIMARY KEY, type INTEGER NOT NULL DEFAULT 0, name VARCHAR NOT NULL, description VARCHAR, icon VARCHAR, subscribe_count INTEGER NOT NULL DEFAULT 0, tip_new INTEGER NOT NULL DEFAULT 0, is_subscribe INTEGER NOT NULL DEFAULT 0, wap_url VARCHAR, group_id INTEGER NOT NULL DEFAULT 0, ext_json VARCHAR, user_id INTEGER NOT NULL DEFAULT 0 )");
	        	db.execSQL(" CREATE TABLE v27_entry_group_meta ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, list_order INTEGER NOT NULL DEFAULT 0 )");
	        	db.execSQL(" CREATE TABLE v27_entry_group ( e_group_id INTEGER NOT NULL, e_entry_id INTEGER NOT NULL, e_list_order INTEGER NOT NULL DEFAULT 0, e_int_value INTEGER, e_str_value VARCHAR, e_time_value INTEGER, e_ext_json VARCHAR,  PRIMARY KEY (e_group_id, e_entry_id) )");
	        	db.execSQL(" CREATE TABLE misc_kv ( name VARCHAR PRIMARY KEY, int_value INTEGER, str_value VARCHAR, time_value INTEGER, ext_json VARCHAR )");
	        	db.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
	        }
	        if (oldVer < 29) {
	        	db.execSQL("CREATE TABLE forum_item ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, extra TEXT, fresh_time INTEGER NOT NULL DEFAULT 0 )");
	        }
	        if (oldVer < 31) {
	            Logger.d("DBHelper", "upgrade v30");
	        	db.execSQL("DROP TABLE IF EXISTS new_article");
	        	// For databases below 31, the new_article table is removed and v31_article is
	        	// built fresh, discarding cached articles.
	        	db.execSQL("CREATE TABLE v31_article " +
	        			"( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, " +
	        			"group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, " +
	        			"tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
	        			"behot_time INTEGER NOT NULL, share_url VARCHAR, " +
	        			"digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, " +
	        			"user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, " +
	        			"source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, " +
	        			"publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, " +
	        			"abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, " +
	        			"group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, " +
	        			"article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, " +
	        			"article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, " +
	        			"preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, " +
	        			"natant_level INTEGER NOT NULL DEFAULT 0," +
	        			"group_flags INTEGER NOT NULL DEFAULT 0," +
	        			"tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, " +
	        			"web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, " +
	        			"from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
	        			"user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, " +
	        			"flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");//创建文章表
	        	db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");//为表v31_article添加索引
	        	db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");//为表v31_article添加索引
	    		db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");//为表v31_article添加索引
	        	db.execSQL("DROP TABLE IF EXISTS new_detail");
	        	
	        	db.execSQL(" CREATE TABLE v30_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL DEFAULT 0, " +
	        			"item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, content TEXT, " +
	        			"timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, " +
	        			"image_detail TEXT, thumb_image TEXT, ext_json TEXT, serial_data TEXT )");//创建文章详情表
	        	db.execSQL("DROP TABLE IF EXISTS v25_essay");
	        	db.execSQL("CREATE TABLE v30_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	        			"key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, " +
					    "aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
					    "behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , " +
					    "user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, " +
					    "content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, god_comments TEXT, " +
					    "group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, " +
					    "stats_timestamp INTEGER NOT NULL DEFAULT 0, " +
					    "user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
					    "read_timestamp INTEGER NOT NULL DEFAULT 0 )");//创建v30_essay详情表
	        	db.execSQL("CREATE INDEX idx_essay ON v30_essay (item_id)");//为表v30_essay添加索引
	    		db.execSQL("CREATE INDEX idx_essay_time ON v30_essay (behot_time DESC)");//为表v30_essay添加索引
	    		
	    		db.execSQL("DROP TABLE IF EXISTS category_list");
	    		db.execSQL("CREATE TABLE v30_category_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, category VARCHAR NOT NULL, cell_id VARCHAR NOT NULL, cell_type INTEGER NOT NULL DEFAULT -1," +
	    					" cell_data TEXT, ad_id INTEGER DEFAULT 0, cate_cursor INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");
	    		// Lets rows of one category be found by cell, and be read newest-first by
	    		// cate_behot_time through the next index.
	    		db.execSQL("CREATE INDEX idx_category ON v30_category_list (category, cell_id, cell_type)");
	    		db.execSQL("CREATE INDEX idx_category_rank ON v30_category_list (category, cate_behot_time DESC)");
	    		
	    		// The primary key allows one row per item_id, group_item_id and action. Inserting
	    		// the same triple again conflicts.
	    		db.execSQL("DROP TABLE IF EXISTS item_action");
	    		db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL, " +
	    					" PRIMARY KEY (item_id, group_item_id, action) );");
	    		db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");

	    		// Dropped first because databases below 27 created item_action_v3 at 85 in this
	    		// same run. A second CREATE TABLE without IF NOT EXISTS would fail.
	    		db.execSQL("DROP TABLE IF EXISTS item_action_v3");
	        	db.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
	        	
	        	// Below 15, article_category was created empty earlier in this run, so only tables
	        	// that existed before are cleared. A failed delete is logged and ignored so the
	        	// upgrade goes on.
	        	if (oldVer >= 15) {
		    		try {
		    			db.delete("article_category", null, null);
		    		} catch (Exception e) {
              Logger.d("DBHelper", "upgrade v30 exception " + oldVer + " : " + e);
		    		}
	        	}
	        } else if (oldVer < 36) {
	            Logger.d("DBHelper", "upgrade v36");
      		try {
      			db.execSQL("DROP TABLE IF EXISTS v31_article");
      			db.execSQL("CREATE TABLE v31_article " +
      					"( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, " +
  	        			"group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, " +
  	        			"tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
  	        			"behot_time INTEGER NOT NULL, share_url VARCHAR, " +
  	        			"digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, " +
  	        			"user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, " +
  	        			"source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, " +
  	        			"publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, " +
  	        			"abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, " +
  	        			"group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, " +
  	        			"article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, " +
  	        			"article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, " +
  	        			"preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, " +
  	        			"natant_level INTEGER NOT NULL DEFAULT 0," +
  	        			"group_flags INTEGER NOT NULL DEFAULT 0," +
  	        			"tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, " +
  	        			"web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, " +
  	        			"from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
  	        			"user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, " +
  	        			"flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");//创建文章表
      			db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");//为表v31_article添加索引
      			db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");//为表v31_article添加索引
      			db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");//为表v31_article添加索引
      		} catch (Throwable ex) {
	    			ex.printStackTrace();
	    			Logger.d("DBHelper", "upgrade v36 exception " + oldVer + " : " + ex);
      		}
        }
	        // Only version 31. Databases below 31 get v30_detail with ext_json from the v30
	        // rebuild above, so adding it again would fail as a duplicate column.
	        if (oldVer >= 31 && oldVer < 32) {
	            db.execSQL("ALTER TABLE v30_detail ADD COLUMN ext_json TEXT");
	        }
	        // Databases below 23 create impression with extra at 57, so the column is only added
	        // for versions 23 through 32.
	        if (oldVer >= 23 && oldVer < 33) {
		    	try {
		    		db.execSQL("alter table impression ADD COLUMN extra TEXT");
		    	} catch (Exception ex) {
		    		Logger.logException(ex);
		    		//couldn't add the column: drop the table and re-create it.
		    		db.execSQL("drop table if exists impression");
		        	db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");
		    	}
	        }
	        if (oldVer < 35) {
	        	//queue table for network requests
	        	StringBuilder sb = new StringBuilder();
	        	// The primary key on type, key and time rejects a second request with the same
	        	// three values. IF NOT EXISTS keeps a rerun from failing.
	        	sb.append("CREATE TABLE IF NOT EXISTS net_request_queue ( key VARCHAR NOT NULL, type INTEGER NOT NULL DEFAULT 0, url VARCHAR, request_method INTEGER, entity_json VARCHAR,time INTEGER NOT NULL,retry_count INTEGER,extra VARCHAR , PRIMARY KEY (type,key,time ) )");
	        	db.execSQL(sb.toString())	;
	        }
	    	if (oldVer < 37) {
	    		db.execSQL("CREATE TABLE IF NOT EXISTS subscribed_video_pgc_user ( id INTEGER PRIMARK KEY, "
	    		        + "avatarUrl VARCHAR, modify_time INTEGER DEFAULT 0, description VARCHAR, "
	    		        + "extraJson VARCHAR, name VARCHAR, "
	    		        + "scheme VARCHAR, user_verified INTEGER )");
	    	    // Every detail row cached before version 37 is removed.
	    	    db.delete("v30_detail", null, null);
	    	}
	    	if (oldVer < 38) {
	    	    // 创建文章表
	    	    db.execSQL("CREATE TABLE v38_post"
                    + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, item_id INTEGER NOT NULL, "
                    + "key VARCHAR NOT NULL, title VARCHAR, content TEXT, schema TEXT, inner_ui_flag INTEGER, "
                    + "behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, "
                    + "repin_count INTEGER, comment_count INTEGER, user_digg INTEGER, user_bury INTEGER, "
                    + "user_repin INTEGER, user_repin_time INTEGER, large_image_list TEXT, "
                    + "thumb_image_list TEXT, forum TEXT, user TEXT, friend_digg_list TEXT, comments TEXT, "
                    + "group_json TEXT, position_json TEXT, stats_timestamp INTEGER NOT NULL DEFAULT 0,"
                    + " user_dislike INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0, "
                    + "score REAL NOT NULL DEFAULT 0.0"
                    + " )");
	    	    db.execSQL(" CREATE TABLE v38_category_meta ( _id INTEGER PRIMARY KEY AUTOINCREMENT, concern_id "
	    	            + "INTEGER, category_name VARCHAR, concern_info TEXT, show_et_status INTEGER, "
	    	            + "post_content_hint TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
	    	}
	    	
	    	if (oldVer < 39) {
	    	    StringBuilder builder = new StringBuilder();
	    	    builder.append("CREATE INDEX idx_post_id ON v38_post (id)");
	    	    db.execSQL(builder.toString());
	    	    
	    	    // The builder must be cleared here, or the next statement would be appended to the
	    	    // previous SQL.
	    	    builder.setLength(0);
                builder.append("CREATE INDEX idx_post_item_id ON v38_post (item_id)");
                db.execSQL(builder.toString());
	    	    
	    	    builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta ("
                        + "concern_id)");
                db.execSQL(builder.toString());
	    	    
	    	    builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_category_name ON v38_category_meta ("
                        + "category_name)");
                db.execSQL(builder.toString());
	    	}
	    	// Databases below 31 already get cate_cursor when v30_category_list is created above.
	    	// The lower bound keeps them from a duplicate-column failure.
	    	if (oldVer > 31 && oldVer < 40) {
	    	    StringBuilder builder = new StringBuilder();
	    	    builder.append("ALTER TABLE v30_category_list ADD COLUMN cate_cursor INTEGER NOT NULL DEFAULT 0");
	    	    db.execSQL(builder.toString());
	    	}
	    	// Databases below 38 get post_content_hint when v38_category_meta is created, so only
	    	// later versions take this ALTER.
	    	if (oldVer > 37 && oldVer < 41) {
	    	    StringBuilder builder = new StringBuilder();
                builder.append("ALTER TABLE v38_category_meta ADD COLUMN post_content_hint TEXT");
                db.execSQL(builder.toString());
            }
	    	
	    	// Dropping v38_category_meta also drops its indexes, so both are rebuilt here. This is
	    	// also why the index names made by the version-39 step do not clash: for oldVer 38 the
	    	// index is made at 245, removed with the table at 266, and made again at 273.
	    	if (oldVer < 42) {
	    	    db.execSQL("DROP TABLE IF EXISTS v38_category_meta");
	    	    db.execSQL(" CREATE TABLE v38_category_meta ( _id INTEGER PRIMARY KEY AUTOINCREMENT, concern_id "
                        + "INTEGER, category_name VARCHAR, concern_info TEXT, show_et_status INTEGER, "
                        + "post_content_hint TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
	    	    
                StringBuilder builder = new StringBuilder();
                builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta ("
                        + "concern_id)");
                db.execSQL(builder.toString());
                
                builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_category_name ON v38_category_meta ("
                        + "category_name)");
                db.execSQL(builder.toString());
	    	}
	    	
	    	if (oldVer < 43) {
	    	    StringBuilder builder = new StringBuilder();
                builder.append("ALTER TABLE v30_detail ADD COLUMN serial_data TEXT");
                db.execSQL(builder.toString());
            }
	    	// Databases below 38 get v38_post with score when the table is created, so only later
	    	// versions need the column added.
	    	if (oldVer > 38 && oldVer < 44) {
	    	    StringBuilder builder = new StringBuilder();
                builder.append("ALTER TABLE v38_post ADD COLUMN score REAL NOT NULL DEFAULT 0.0");
                db.execSQL(builder.toString());
	    	}
            // The lower bound skips databases below 22, whose update tables were just created
            // empty at 53 and 54. For versions 22 through 44 both tables are rebuilt and their
            // cached rows are lost.
            if (oldVer >= 22 && oldVer < 45) {
                db.execSQL("DROP TABLE IF EXISTS update_list_meta");
                db.execSQL("DROP TABLE IF EXISTS update_item");
                
                db.execSQL("CREATE TABLE update_list_meta "
                        + "( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER "
                        + "NOT NULL, refresh_time INTEGER NOT NULL )");
                
                db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id "
                        + "INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags "
                        + "INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL "
                        + "DEFAULT 0 )");
            }
            if (oldVer < 46) {
            	db.execSQL("ALTER TABLE v27_entry ADD COLUMN user_id INTEGER NOT NULL DEFAULT 0");
            }

			if (oldVer < 47) {
				db.execSQL("DROP TABLE IF EXISTS v30_article");
				db.execSQL("CREATE TABLE v31_article " +
						"( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, " +
						"group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, " +
						"tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
						"behot_time INTEGER NOT NULL, share_url VARCHAR, " +
						"digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, " +
						"user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, " +
						"source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, " +
						"publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, " +
						"abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, " +
						"group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, " +
						"article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, " +
						"article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, " +
						"preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, " +
						"natant_level INTEGER NOT NULL DEFAULT 0," +
						"group_flags INTEGER NOT NULL DEFAULT 0," +
						"tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, " +
						"web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, " +
						"from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
						"user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, " +
						"flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");//创建文章表
				db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");//为表v31_article添加索引
				db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");//为表v31_article添加索引
				db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");//为表v31_article添加索引
			}
    	  }
        }
    }
}
