/*
 * Maps level numbers to drawable, colour and string-array resource tables, and draws a user's
 * rich-level badge with an optional animated shine layer into an existing view. getUserLevelEntity
 * and getShineLevel read fields out of a level string split on "@@". setRichLevelBgResource takes
 * the parsed entity, sizes the badge and picks its image, text or remote picture, then hands the
 * shine value to showShineLevel. The static tables and parsers need no instance; the instance
 * keeps only the Activity used to turn dip sizes into pixels.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.xingyi.video.activity.R;

/**
 * Each static table is read by index, so callers must keep an index within that table's own
 * length, which differs from table to table.
 */
public class LevelManageLogic {

	/**
	 * Index 0 is userlevel00, so indices 0 to 49 line up with levels 0 to 49. Indices 50 to 55 all
	 * repeat userlevel50, which gives 56 entries in all.
	 */
	public static final int[] mUserLevelsDrawable={
		R.drawable.userlevel00,
		R.drawable.userlevel01,R.drawable.userlevel02,R.drawable.userlevel03,R.drawable.userlevel04,R.drawable.userlevel05,
		R.drawable.userlevel06,R.drawable.userlevel07,R.drawable.userlevel08,R.drawable.userlevel09,R.drawable.userlevel10,
		R.drawable.userlevel11,R.drawable.userlevel12,R.drawable.userlevel13,R.drawable.userlevel14,R.drawable.userlevel15,
		R.drawable.userlevel16,R.drawable.userlevel17,R.drawable.userlevel18,R.drawable.userlevel19,R.drawable.userlevel20,
		R.drawable.userlevel21,R.drawable.userlevel22,R.drawable.userlevel23,R.drawable.userlevel24,R.drawable.userlevel25,
		R.drawable.userlevel26,R.drawable.userlevel27,R.drawable.userlevel28,R.drawable.userlevel29,R.drawable.userlevel30,
		R.drawable.userlevel31,R.drawable.userlevel32,R.drawable.userlevel33,R.drawable.userlevel34,R.drawable.userlevel35,
		R.drawable.userlevel36,R.drawable.userlevel37,R.drawable.userlevel38,R.drawable.userlevel39,R.drawable.userlevel40,
		R.drawable.userlevel41,R.drawable.userlevel42,R.drawable.userlevel43,R.drawable.userlevel44,
		R.drawable.userlevel45,R.drawable.userlevel46,R.drawable.userlevel47,R.drawable.userlevel48,R.drawable.userlevel49,
		R.drawable.userlevel50,R.drawable.userlevel50,R.drawable.userlevel50,R.drawable.userlevel50,R.drawable.userlevel50,R.drawable.userlevel50};
	
	/**
	 * Indexed by rich level minus 45 in setRichLevelBgResource, so its length must match the
	 * 45..49 range used there.
	 */
	public static final int[] mUserCustomLevelsDrawable={
		R.drawable.userlevel45_nc,R.drawable.userlevel46_nc,R.drawable.userlevel47_nc,R.drawable.userlevel48_nc,R.drawable.userlevel49_nc};
	
	/**
	 * Holds 41 string-array ids: one entry at index 0, then ten for each of four tiers in the
	 * order shown.
	 */
	public static final int[] mTalentLevels={R.array.internshipartists_talent,
		R.array.hearts1_talent,R.array.hearts2_talent,R.array.hearts3_talent,R.array.hearts4_talent,R.array.hearts5_talent,
		R.array.hearts6_talent,R.array.hearts7_talent,R.array.hearts8_talent,R.array.hearts9_talent,R.array.hearts10_talent,	
		R.array.bluediamond1_talent,R.array.bluediamond2_talent,R.array.bluediamond3_talent,R.array.bluediamond4_talent,R.array.bluediamond5_talent,
		R.array.bluediamond6_talent,R.array.bluediamond7_talent,R.array.bluediamond8_talent,R.array.bluediamond9_talent,R.array.bluediamond10_talent,
		R.array.purplecrown1_talent,R.array.purplecrown2_talent,R.array.purplecrown3_talent,R.array.purplecrown4_talent,R.array.purplecrown5_talent,
		R.array.purplecrown6_talent,R.array.purplecrown7_talent,R.array.purplecrown8_talent,R.array.purplecrown9_talent,R.array.purplecrown10_talent,
		R.array.goldcrown1_talent,R.array.goldcrown2_talent,R.array.goldcrown3_talent,R.array.goldcrown4_talent,R.array.goldcrown5_talent,
		R.array.goldcrown6_talent,R.array.goldcrown7_talent,R.array.goldcrown8_talent,R.array.goldcrown9_talent,R.array.goldcrown10_talent};

	/**
	 * Holds 81 drawables: one at index 0, ten each for three tiers, then fifty for the last tier.
	 * Indices above 40 have no partner in mTalentLevels.
	 */
	public static final int[] mTalentLevelsDrawable={
		R.drawable.talent_practice,
		R.drawable.talent_hearts01,R.drawable.talent_hearts02,R.drawable.talent_hearts03,R.drawable.talent_hearts04,R.drawable.talent_hearts05,
		R.drawable.talent_hearts06,R.drawable.talent_hearts07,R.drawable.talent_hearts08,R.drawable.talent_hearts09,R.drawable.talent_hearts10,
		R.drawable.talent_bluediamond01,R.drawable.talent_bluediamond02,R.drawable.talent_bluediamond03,R.drawable.talent_bluediamond04,R.drawable.talent_bluediamond05,
		R.drawable.talent_bluediamond06,R.drawable.talent_bluediamond07,R.drawable.talent_bluediamond08,R.drawable.talent_bluediamond09,R.drawable.talent_bluediamond10,
		R.drawable.talent_purplecrown01,R.drawable.talent_purplecrown02,R.drawable.talent_purplecrown03,R.drawable.talent_purplecrown04,R.drawable.talent_purplecrown05,
		R.drawable.talent_purplecrown06,R.drawable.talent_purplecrown07,R.drawable.talent_purplecrown08,R.drawable.talent_purplecrown09,R.drawable.talent_purplecrown10,
		R.drawable.talent_goldcrown01,R.drawable.talent_goldcrown02,R.drawable.talent_goldcrown03,R.drawable.talent_goldcrown04,R.drawable.talent_goldcrown05,
		R.drawable.talent_goldcrown06,R.drawable.talent_goldcrown07,R.drawable.talent_goldcrown08,R.drawable.talent_goldcrown09,R.drawable.talent_goldcrown10,
		R.drawable.talent_goldcrown11,R.drawable.talent_goldcrown12,R.drawable.talent_goldcrown13,R.drawable.talent_goldcrown14,R.drawable.talent_goldcrown15,
		R.drawable.talent_goldcrown16,R.drawable.talent_goldcrown17,R.drawable.talent_goldcrown18,R.drawable.talent_goldcrown19,R.drawable.talent_goldcrown20,
		R.drawable.talent_goldcrown21,R.drawable.talent_goldcrown22,R.drawable.talent_goldcrown23,R.drawable.talent_goldcrown24,R.drawable.talent_goldcrown25,
		R.drawable.talent_goldcrown26,R.drawable.talent_goldcrown27,R.drawable.talent_goldcrown28,R.drawable.talent_goldcrown29,R.drawable.talent_goldcrown30,
		R.drawable.talent_goldcrown31,R.drawable.talent_goldcrown32,R.drawable.talent_goldcrown33,R.drawable.talent_goldcrown34,R.drawable.talent_goldcrown35,
		R.drawable.talent_goldcrown36,R.drawable.talent_goldcrown37,R.drawable.talent_goldcrown38,R.drawable.talent_goldcrown39,R.drawable.talent_goldcrown40,
		R.drawable.talent_goldcrown41,R.drawable.talent_goldcrown42,R.drawable.talent_goldcrown43,R.drawable.talent_goldcrown44,R.drawable.talent_goldcrown45,
		R.drawable.talent_goldcrown46,R.drawable.talent_goldcrown47,R.drawable.talent_goldcrown48,R.drawable.talent_goldcrown49,R.drawable.talent_goldcrown50,
		};
		 

	/**
	 * Starts at experiencelevel01, so index i shows image i+1. The hundredth entry, index 99,
	 * repeats experiencelevel99, so an index of 98 or 99 shows the same image.
	 */
	public static final int[] EXPERIENCELEVELIMAGE = {
		R.drawable.experiencelevel01,R.drawable.experiencelevel02,
		R.drawable.experiencelevel03,R.drawable.experiencelevel04,R.drawable.experiencelevel05,
		R.drawable.experiencelevel06,R.drawable.experiencelevel07,R.drawable.experiencelevel08,
		R.drawable.experiencelevel09,R.drawable.experiencelevel10,R.drawable.experiencelevel11,
		R.drawable.experiencelevel12,R.drawable.experiencelevel13,R.drawable.experiencelevel14,
		R.drawable.experiencelevel15,R.drawable.experiencelevel16,R.drawable.experiencelevel17,
		R.drawable.experiencelevel18,R.drawable.experiencelevel19,R.drawable.experiencelevel20,
		R.drawable.experiencelevel21,R.drawable.experiencelevel22,R.drawable.experiencelevel23,
		R.drawable.experiencelevel24,R.drawable.experiencelevel25,R.drawable.experiencelevel26,
		R.drawable.experiencelevel27,R.drawable.experiencelevel28,R.drawable.experiencelevel29,
		R.drawable.experiencelevel30,R.drawable.experiencelevel31,R.drawable.experiencelevel32,
		R.drawable.experiencelevel33,R.drawable.experiencelevel34,R.drawable.experiencelevel35,
		R.drawable.experiencelevel36,R.drawable.experiencelevel37,R.drawable.experiencelevel38,
		R.drawable.experiencelevel39,R.drawable.experiencelevel40,R.drawable.experiencelevel41,
		R.drawable.experiencelevel42,R.drawable.experiencelevel43,R.drawable.experiencelevel44,
		R.drawable.experiencelevel45,R.drawable.experiencelevel46,R.drawable.experiencelevel47,
		R.drawable.experiencelevel48,R.drawable.experiencelevel49,R.drawable.experiencelevel50,
		R.drawable.experiencelevel51,R.drawable.experiencelevel52,R.drawable.experiencelevel53,
		R.drawable.experiencelevel54,R.drawable.experiencelevel55,R.drawable.experiencelevel56,
		R.drawable.experiencelevel57,R.drawable.experiencelevel58,R.drawable.experiencelevel59,
		R.drawable.experiencelevel60,R.drawable.experiencelevel61,R.drawable.experiencelevel62,
		R.drawable.experiencelevel63,R.drawable.experiencelevel64,R.drawable.experiencelevel65,
		R.drawable.experiencelevel66,R.drawable.experiencelevel67,R.drawable.experiencelevel68,
		R.drawable.experiencelevel69,R.drawable.experiencelevel70,R.drawable.experiencelevel71,
		R.drawable.experiencelevel72,R.drawable.experiencelevel73,R.drawable.experiencelevel74,
		R.drawable.experiencelevel75,R.drawable.experiencelevel76,R.drawable.experiencelevel77,
		R.drawable.experiencelevel78,R.drawable.experiencelevel79,R.drawable.experiencelevel80,
		R.drawable.experiencelevel81,R.drawable.experiencelevel82,R.drawable.experiencelevel83,
		R.drawable.experiencelevel84,R.drawable.experiencelevel85,R.drawable.experiencelevel86,
		R.drawable.experiencelevel87,R.drawable.experiencelevel88,R.drawable.experiencelevel89,
		R.drawable.experiencelevel90,R.drawable.experiencelevel91,R.drawable.experiencelevel92,
		R.drawable.experiencelevel93,R.drawable.experiencelevel94,R.drawable.experiencelevel95,
		R.drawable.experiencelevel96,R.drawable.experiencelevel97,R.drawable.experiencelevel98,
		R.drawable.experiencelevel99,R.drawable.experiencelevel99};
	
	/**
	 * 爵位
	 */
	public static final int[] mAGLevelsDrawable={
		R.drawable.ag_ag_level01,R.drawable.ag_ag_level02,R.drawable.ag_ag_level03,R.drawable.ag_ag_level04,
		R.drawable.ag_ag_level05,R.drawable.ag_ag_level06,R.drawable.ag_ag_level07,R.drawable.ag_ag_level08};

	/**
	 * Ten entries; mSociatyValueLevelDrawable holds the same ten ids in the same order.
	 */
	public static final int[] mAGVALUELEVELDrawable={
		R.drawable.ag_person_level01,R.drawable.ag_person_level02,R.drawable.ag_person_level03,R.drawable.ag_person_level04,
		R.drawable.ag_person_level05,R.drawable.ag_person_level06,R.drawable.ag_person_level07,R.drawable.ag_person_level08,
		R.drawable.ag_person_level09,R.drawable.ag_person_level10};
	
	/**
	 * Eight colour ids in pairs, so indices 0 and 1 share a colour, as do 2 and 3, and so on. This
	 * matches the eight entries of mAGLevelsDrawable one to one.
	 */
	public static final int[] mAGLevelsColorsDrawable={
		R.color.ag_level_1_to_2,R.color.ag_level_1_to_2, 
		R.color.ag_level_3_to_4,R.color.ag_level_3_to_4,
		R.color.ag_level_5_to_6,R.color.ag_level_5_to_6,
		R.color.ag_level_7_to_8,R.color.ag_level_7_to_8
	};
	
	/**
	 * Eight entries, so valid indices are 0 to 7.
	 */
	public static final int[] mSociatyLevelsDrawable={
		R.drawable.sociaty_level01,R.drawable.sociaty_level02,R.drawable.sociaty_level03,R.drawable.sociaty_level04,
		R.drawable.sociaty_level05,R.drawable.sociaty_level06,R.drawable.sociaty_level07,R.drawable.sociaty_level08};
	
	public static final int[] mSociatyValueLevelDrawable={
		R.drawable.ag_person_level01,R.drawable.ag_person_level02,R.drawable.ag_person_level03,R.drawable.ag_person_level04,
		R.drawable.ag_person_level05,R.drawable.ag_person_level06,R.drawable.ag_person_level07,R.drawable.ag_person_level08,
		R.drawable.ag_person_level09,R.drawable.ag_person_level10};
	
	/**
	 * Starts at dclevel_1 and holds 99 entries, so the index is the level minus one, e.g. level 10
	 * is index 9.
	 */
	public static final int[] D_ClevelDrawable={
		R.drawable.dclevel_1,R.drawable.dclevel_2,R.drawable.dclevel_3,R.drawable.dclevel_4,R.drawable.dclevel_5,R.drawable.dclevel_6,R.drawable.dclevel_7,R.drawable.dclevel_8,R.drawable.dclevel_9,R.drawable.dclevel_10,
		R.drawable.dclevel_11,R.drawable.dclevel_12,R.drawable.dclevel_13,R.drawable.dclevel_14,R.drawable.dclevel_15,R.drawable.dclevel_16,R.drawable.dclevel_17,R.drawable.dclevel_18,R.drawable.dclevel_19,R.drawable.dclevel_20,
		R.drawable.dclevel_21,R.drawable.dclevel_22,R.drawable.dclevel_23,R.drawable.dclevel_24,R.drawable.dclevel_25,R.drawable.dclevel_26,R.drawable.dclevel_27,R.drawable.dclevel_28,R.drawable.dclevel_29,R.drawable.dclevel_30,
		R.drawable.dclevel_31,R.drawable.dclevel_32,R.drawable.dclevel_33,R.drawable.dclevel_34,R.drawable.dclevel_35,R.drawable.dclevel_36,R.drawable.dclevel_37,R.drawable.dclevel_38,R.drawable.dclevel_39,R.drawable.dclevel_40,
		R.drawable.dclevel_41,R.drawable.dclevel_42,R.drawable.dclevel_43,R.drawable.dclevel_44,R.drawable.dclevel_45,R.drawable.dclevel_46,R.drawable.dclevel_47,R.drawable.dclevel_48,R.drawable.dclevel_49,R.drawable.dclevel_50,
		R.drawable.dclevel_51,R.drawable.dclevel_52,R.drawable.dclevel_53,R.drawable.dclevel_54,R.drawable.dclevel_55,R.drawable.dclevel_56,R.drawable.dclevel_57,R.drawable.dclevel_58,R.drawable.dclevel_59,R.drawable.dclevel_60,
		R.drawable.dclevel_61,R.drawable.dclevel_62,R.drawable.dclevel_63,R.drawable.dclevel_64,R.drawable.dclevel_65,R.drawable.dclevel_66,R.drawable.dclevel_67,R.drawable.dclevel_68,R.drawable.dclevel_69,R.drawable.dclevel_70,
		R.drawable.dclevel_71,R.drawable.dclevel_72,R.drawable.dclevel_73,R.drawable.dclevel_74,R.drawable.dclevel_75,R.drawable.dclevel_76,R.drawable.dclevel_77,R.drawable.dclevel_78,R.drawable.dclevel_79,R.drawable.dclevel_80,
		R.drawable.dclevel_81,R.drawable.dclevel_82,R.drawable.dclevel_83,R.drawable.dclevel_84,R.drawable.dclevel_85,R.drawable.dclevel_86,R.drawable.dclevel_87,R.drawable.dclevel_88,R.drawable.dclevel_89,R.drawable.dclevel_90,
		R.drawable.dclevel_91,R.drawable.dclevel_92,R.drawable.dclevel_93,R.drawable.dclevel_94,R.drawable.dclevel_95,R.drawable.dclevel_96,R.drawable.dclevel_97,R.drawable.dclevel_98,R.drawable.dclevel_99
		};
	
	/**
	 * Same layout as D_ClevelDrawable: 99 entries, with index 0 showing dblevel_1.
	 */
	public static final int[] D_BlevelDrawable={
		R.drawable.dblevel_1,R.drawable.dblevel_2,R.drawable.dblevel_3,R.drawable.dblevel_4,R.drawable.dblevel_5,R.drawable.dblevel_6,R.drawable.dblevel_7,R.drawable.dblevel_8,R.drawable.dblevel_9,R.drawable.dblevel_10,
		R.drawable.dblevel_11,R.drawable.dblevel_12,R.drawable.dblevel_13,R.drawable.dblevel_14,R.drawable.dblevel_15,R.drawable.dblevel_16,R.drawable.dblevel_17,R.drawable.dblevel_18,R.drawable.dblevel_19,R.drawable.dblevel_20,
		R.drawable.dblevel_21,R.drawable.dblevel_22,R.drawable.dblevel_23,R.drawable.dblevel_24,R.drawable.dblevel_25,R.drawable.dblevel_26,R.drawable.dblevel_27,R.drawable.dblevel_28,R.drawable.dblevel_29,R.drawable.dblevel_30,
		R.drawable.dblevel_31,R.drawable.dblevel_32,R.drawable.dblevel_33,R.drawable.dblevel_34,R.drawable.dblevel_35,R.drawable.dblevel_36,R.drawable.dblevel_37,R.drawable.dblevel_38,R.drawable.dblevel_39,R.drawable.dblevel_40,
		R.drawable.dblevel_41,R.drawable.dblevel_42,R.drawable.dblevel_43,R.drawable.dblevel_44,R.drawable.dblevel_45,R.drawable.dblevel_46,R.drawable.dblevel_47,R.drawable.dblevel_48,R.drawable.dblevel_49,R.drawable.dblevel_50,
		R.drawable.dblevel_51,R.drawable.dblevel_52,R.drawable.dblevel_53,R.drawable.dblevel_54,R.drawable.dblevel_55,R.drawable.dblevel_56,R.drawable.dblevel_57,R.drawable.dblevel_58,R.drawable.dblevel_59,R.drawable.dblevel_60,
		R.drawable.dblevel_61,R.drawable.dblevel_62,R.drawable.dblevel_63,R.drawable.dblevel_64,R.drawable.dblevel_65,R.drawable.dblevel_66,R.drawable.dblevel_67,R.drawable.dblevel_68,R.drawable.dblevel_69,R.drawable.dblevel_70,
		R.drawable.dblevel_71,R.drawable.dblevel_72,R.drawable.dblevel_73,R.drawable.dblevel_74,R.drawable.dblevel_75,R.drawable.dblevel_76,R.drawable.dblevel_77,R.drawable.dblevel_78,R.drawable.dblevel_79,R.drawable.dblevel_80,
		R.drawable.dblevel_81,R.drawable.dblevel_82,R.drawable.dblevel_83,R.drawable.dblevel_84,R.drawable.dblevel_85,R.drawable.dblevel_86,R.drawable.dblevel_87,R.drawable.dblevel_88,R.drawable.dblevel_89,R.drawable.dblevel_90,
		R.drawable.dblevel_91,R.drawable.dblevel_92,R.drawable.dblevel_93,R.drawable.dblevel_94,R.drawable.dblevel_95,R.drawable.dblevel_96,R.drawable.dblevel_97,R.drawable.dblevel_98,R.drawable.dblevel_99
		};

	/** 礼物 */
	public static final int[] mGiftsDrawable = {
			R.drawable.android_news10007v84_24x24,R.drawable.android_news1v84_24x24,R.drawable.android_news2v84_24x24,R.drawable.android_news3v84_24x24,R.drawable.android_news4v84_24x24,
			R.drawable.android_news10001v84v1_24x24,R.drawable.android_n10008pt70_16x16, R.drawable.android_news6v84_24x24,R.drawable.android_news10002v84_24x24,
			R.drawable.android_n10006pt70_16x16,R.drawable.android_news7v84_24x24,R.drawable.android_news8v84v1_24x24,R.drawable.android_n10009pt70_16x16,R.drawable.android_news10010v84v1_24x24,
			R.drawable.android_n9pt70_16x16,R.drawable.android_news10v84v1_24x24,R.drawable.android_news10003v84v1_24x24,R.drawable.android_news10004v84v1_24x24,
			R.drawable.android_news10005v84v1_24x24,R.drawable.android_news10006v84v1_24x24,R.drawable.android_news11v84_24x24,R.drawable.android_news12v84_24x24,
			R.drawable.android_news13v84_24x24,R.drawable.android_news16v84_24x24,R.drawable.android_news50001v84_24x24,R.drawable.android_news50002v84_24x24,
			R.drawable.android_news15v84_24x24,R.drawable.android_news20001v84_24x24,R.drawable.android_news60001v84v1_24x24,R.drawable.android_news60002v84v2_24x24,
			R.drawable.android_news60003v84_24x24,R.drawable.android_news60004v84_24x24,R.drawable.android_news60005v84_24x24,R.drawable.android_news60006v84v1_24x24,
			R.drawable.android_news60007v84v1_24x24,R.drawable.android_n80004pt70_16x16,R.drawable.android_n30017pt70_16x16,R.drawable.android_news30001v84_24x24,
			R.drawable.android_news30002v84_24x24,R.drawable.android_news30004v84_24x24,R.drawable.android_n40002pt70_16x16,R.drawable.android_n40003pt70_16x16,
			R.drawable.android_n40004pt70_16x16,R.drawable.android_news30022v84_24x24,R.drawable.android_news10051v84_24x24,R.drawable.android_n40005pt70_16x16,
			R.drawable.android_news10052v84_24x24, R.drawable.android_news40006v84_24x24, R.drawable.android_news40020v84_24x24, R.drawable.android_news40024v84_24x24
	};
	
	/**
	 * Used only as the context for DipUtils.dip2px when sizing the badge.
	 */
	private Activity mActivity;
	
	public LevelManageLogic(Activity activity) {
		super();
		this.mActivity = activity;
	}

	/**
	 * Sizes and fills the badge inside content. The width and height strings give the base size in
	 * dip, and a numeric richlevel overrides the width. A non-null entity can then override either
	 * dimension and chooses how the image is filled. The shine layer is applied on every path.
	 * Example: width "40", richlevel "47" and an entity with w "0" give a width of 60, because
	 * only positive entity values replace the base.
	 */
	public void setRichLevelBgResource(View content, RichKeyEntity richKeyEntity,
			String richlevel, String width, String height,String shinelevel) {
		if (content == null) {
			return;
		}

		// Both dimensions stay 0 when the string is empty or not a float, which yields a zero-size
		// layout unless a later rule sets them.
		float newWidth = 0;
		float newHeight = 0;
		if(!TextUtils.isEmpty(width) && CommonData.isFloatNumeric(width)) {
			newWidth = Float.parseFloat(width);
		}
		if(!TextUtils.isEmpty(height) && CommonData.isFloatNumeric(height)) {
			newHeight = Float.parseFloat(height);
		}
		
		// Rich levels 41 to 45 force a width of 50 dip and 46 to 51 force 60 dip, whatever the
		// width argument says. The height is left unchanged.
		if (!TextUtils.isEmpty(richlevel) && CommonData.isNumeric(richlevel)) {
			int level = Integer.valueOf(richlevel);
			if (level >= 41 && level <= 45) {
				newWidth = 50;
			} else if (level >= 46 && level <= 51) {
				newWidth = 60;
			}
		}

		// content must contain all four ids, because the views found here are used below without
		// null checks.
		RelativeLayout rl_userinfo = (RelativeLayout)content.findViewById(R.id.level01_layout);
		ImageView iv_userinfo = (ImageView)content.findViewById(R.id.userinfo_level01_imageview);
		TextView level_textview = (TextView)content.findViewById(R.id.level01_textview);
		ImageView shine_iv_userinfo = (ImageView)content.findViewById(R.id.shinelevel01_imageview);

		// Only the type "3" branch writes text, so clearing it first keeps text from an earlier
		// call on the same view from lingering.
		level_textview.setText("");
		// With no entity, the size comes from the arguments alone and the image comes from the
		// richlevel argument.
		if (richKeyEntity == null) {
			// The shine view gets the same params object, so the animated layer always covers
			// exactly the badge's area.
			RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, newWidth),DipUtils.dip2px(mActivity, newHeight));
			iv_userinfo.setLayoutParams(layParams);
			shine_iv_userinfo.setLayoutParams(layParams);
			iv_userinfo.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(richlevel));
			showShineLevel(shinelevel,shine_iv_userinfo);
			return;
		}

		// The entity's size applies only when both strings parse as floats; each one replaces the
		// base only when it is greater than zero.
		if (!TextUtils.isEmpty(richKeyEntity.w) 
				&& !TextUtils.isEmpty(richKeyEntity.h)
				&& CommonData.isFloatNumeric(richKeyEntity.w)
				&& CommonData.isFloatNumeric(richKeyEntity.h)) {
			float w = Float.parseFloat(richKeyEntity.w);
			float h = Float.parseFloat(richKeyEntity.h);
			if(w>0) {
				newWidth = w;
			}
			if(h>0) {
				newHeight = h;
			}
		}
		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, newWidth),DipUtils.dip2px(mActivity, newHeight));
		iv_userinfo.setLayoutParams(layParams);
		shine_iv_userinfo.setLayoutParams(layParams);

		if ("2".equals(richKeyEntity.type)) {
			// The placeholder goes to a target that ignores it, so it is set here; it also stays
			// when the load fails.
			iv_userinfo.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(richlevel));
			// Loads the picture named by the entity's content against the application context, so
			// the request does not follow the activity's lifecycle. The callback can arrive after
			// this method has returned.
			Glide.with(MyApplicationProxy.getInstance().getApplication()).load(richKeyEntity.content)
					.placeholder(ChatroomUtil.getUserLevelDrawableID(richlevel))
					.into(new SimpleTarget<GlideDrawable>() {
						        @Override
						        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						        	// Replaces the placeholder background set just above with the
						        	// loaded drawable.
						        	iv_userinfo.setBackground(resource);
						        }
					});
		} else if ("3".equals(richKeyEntity.type)) {
			// Type "3" shows the entity's content as text. Its image is chosen from the entity's
			// own richlevel, not from the richlevel argument.
			level_textview.setText(richKeyEntity.content);
			// A missing or non-numeric entity level stays 0, which falls outside 45 to 49 and so
			// goes to the ChatroomUtil lookup.
			int level = 0;
			if (!TextUtils.isEmpty(richKeyEntity.richlevel)
					&& CommonData.isNumeric(richKeyEntity.richlevel)) {
				level = Integer.parseInt(richKeyEntity.richlevel);
			}
			// Levels 45..49 use the custom set, e.g. 45 -> index 0, 49 -> index 4; this range must
			// stay within the five entries of mUserCustomLevelsDrawable.
			if (level >= 45 && level <= 49) {
				iv_userinfo.setBackgroundResource(LevelManageLogic.mUserCustomLevelsDrawable[level - 45]);
			} else {
				iv_userinfo.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(richKeyEntity.richlevel));
			}

		} else {
			// Any other type, including a null type, uses the standard image for the richlevel
			// argument.
			iv_userinfo.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(richlevel));
		}
		
		// Runs after every branch so the shine layer always matches the latest value, even while a
		// remote picture is still loading.
		showShineLevel(shinelevel,shine_iv_userinfo);
	}
	
	/**
	 * Sets imageView's background to a looping shine animation for levels 1 to 10. A null or empty
	 * string, a non-integer, or any other number, 0 included, leaves a transparent background
	 * instead. Example: "3" starts shine_level_list_3, while "11" or "x" clears the layer.
	 */
	private void showShineLevel(String shinelevel,ImageView imageView) {
		if (shinelevel == null || shinelevel.length() <= 0) {
			imageView.setBackgroundResource(android.R.color.transparent);
			return;
		}
		
		// -1 marks that no case matched; the check after the switch relies on it.
		int resourceId = -1;
		// Any parsing failure is swallowed, which leaves resourceId at -1 and so gives the
		// transparent result.
		try {
			int shineLevel = Integer.parseInt(shinelevel);
			switch (shineLevel) {
				case 1 :
					resourceId = R.drawable.shine_level_list_1;
					break;
				case 2 :
					resourceId = R.drawable.shine_level_list_2;
					break;
				case 3 :
					resourceId = R.drawable.shine_level_list_3;
					break;
				case 4 :
					resourceId = R.drawable.shine_level_list_4;
					break;
				case 5 :
					resourceId = R.drawable.shine_level_list_5;
					break;
				case 6 :
					resourceId = R.drawable.shine_level_list_6;
					break;
				case 7 :
					resourceId = R.drawable.shine_level_list_7;
					break;
				case 8 :
					resourceId = R.drawable.shine_level_list_8;
					break;
				case 9 :
					resourceId = R.drawable.shine_level_list_9;
					break;
				case 10 :
					resourceId = R.drawable.shine_level_list_10;
					break;
			}
				
		}catch(Exception e) {}
		
		if(resourceId != -1) {
			imageView.setBackgroundResource(resourceId);
			// The cast assumes every shine_level_list_N resource inflates to an AnimationDrawable.
			// A resource of any other kind would throw here.
			AnimationDrawable animationDrawable = ((AnimationDrawable)imageView.getBackground());
			// Turning one-shot off makes the frames repeat until the background is replaced.
			animationDrawable.setOneShot(false);
			animationDrawable.start();
		}
		else {
			imageView.setBackgroundResource(android.R.color.transparent);
		}
	}
	
	public static RichKeyEntity getUserLevelEntity(String userLevel,
			String userId) {
		RichKeyEntity richKeyEntity = null;
		try {
			if (TextUtils.isEmpty(userLevel)) {
				return richKeyEntity;
			}

			// The delimiters contain no regex metacharacters, so split treats them literally.
			// Trailing empty fields are dropped by split, so a record whose last fields are empty
			// falls below seven fields and is skipped.
			userLevel = userLevel.split("@@")[0];
			if (TextUtils.isEmpty(userLevel) || TextUtils.isEmpty(userId)) {
				return richKeyEntity;
			}
			String[] userLevelArray = userLevel.split("@yy");
			if (userLevelArray != null && userLevelArray.length > 0) {
				for (int i = 0; i < userLevelArray.length; i++) {
					if (TextUtils.isEmpty(userLevelArray[i])) {
						continue;
					}

					// the last matching entry wins
					String levels[] = userLevelArray[i].split("@xx");
					if (levels != null && levels.length > 6
							&& "4".equals(levels[0])
							&& userId.equals(levels[1])) {
						richKeyEntity = new RichKeyEntity();
						richKeyEntity.richlevel = levels[2];
						richKeyEntity.w = levels[3];
						richKeyEntity.h = levels[4];
						richKeyEntity.content = levels[5];
						richKeyEntity.type = levels[6];
					}
				}
			}
		} catch (Exception e) {
		}

		return richKeyEntity;
	}

	/**
	 * Returns the eighth "@@"-separated field of userLevel, or "0" when the string is empty or has
	 * fewer fields. The index error is caught, so no exception leaves this method. Because
	 * showShineLevel has no case for 0, the default "0" gives no shine.
	 */
	public static String getShineLevel(String userLevel) {
		String shineLevel = "0";

		try {
			if (TextUtils.isEmpty(userLevel)) {
				return shineLevel;
			}

			// Trailing empty fields are dropped by split, so an empty eighth field at the end
			// counts as missing and leaves "0".
			shineLevel = userLevel.split("@@")[7];

		} catch (Exception e) {
		}

		return shineLevel;
	}
}
