package com.jalreto.game.funzybloc;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int clgradient = 2130837504;
		public static final int icon = 2130837505;
		public static final int mmusiaicon = 2130837506;
		public static final int slprofil = 2130837507;
	}

	public static final class id {
		public static final int btnAskNo = 2131099650;
		public static final int btnAskYes = 2131099649;
		public static final int btnUpdate = 2131099656;
		public static final int chkNeverAskAgain = 2131099651;
		public static final int score = 2131099653;
		public static final int txtAskRating = 2131099648;
		public static final int txtEmail = 2131099655;
		public static final int txtName = 2131099654;
		public static final int user = 2131099652;
	}

	public static final class layout {
		public static final int ask4rate = 2130903040;
		public static final int changelog = 2130903041;
		public static final int highscorestageitem = 2130903042;
		public static final int scoreloop = 2130903043;
	}

	public static final class string {
		public static final int app_name = 2131034112;
		public static final int ask4rate_checkbox = 2131034200;
		public static final int ask4rate_later = 2131034203;
		public static final int ask4rate_text = 2131034201;
		public static final int ask4rate_yes = 2131034202;
		public static final int ask_a_hint_24h = 2131034123;
		public static final int ask_a_hint_warning = 2131034122;
		public static final int beta_expired = 2131034113;
		public static final int res_about = 2131034204;
		public static final int res_aliasing = 2131034155;
		public static final int res_aliasing_off = 2131034157;
		public static final int res_aliasing_on = 2131034156;
		public static final int res_cancel = 2131034119;
		public static final int res_challenge = 2131034125;
		public static final int res_changelog = 2131034161;
		public static final int res_changelog_sum = 2131034162;
		public static final int res_close = 2131034142;
		public static final int res_congratulation = 2131034126;
		public static final int res_continue = 2131034116;
		public static final int res_control = 2131034131;
		public static final int res_control_off = 2131034134;
		public static final int res_control_on = 2131034133;
		public static final int res_done = 2131034190;
		public static final int res_finishedline1 = 2131034128;
		public static final int res_finishedline2 = 2131034129;
		public static final int res_getthesolution = 2131034117;
		public static final int res_goodjob = 2131034124;
		public static final int res_halloffame = 2131034183;
		public static final int res_highworlds = 2131034185;
		public static final int res_highyours = 2131034184;
		public static final int res_ifyoulikegame = 2131034121;
		public static final int res_joinus = 2131034205;
		public static final int res_levelnum = 2131034186;
		public static final int res_loading = 2131034165;
		public static final int res_loose = 2131034188;
		public static final int res_mmusia = 2131034195;
		public static final int res_mmusia_menu = 2131034196;
		public static final int res_modepuzzle = 2131034181;
		public static final int res_modetime = 2131034182;
		public static final int res_moregames = 2131034137;
		public static final int res_moves = 2131034191;
		public static final int res_nextlevel = 2131034197;
		public static final int res_nextlevelpack = 2131034127;
		public static final int res_no = 2131034174;
		public static final int res_no_market = 2131034145;
		public static final int res_nodata = 2131034140;
		public static final int res_none = 2131034189;
		public static final int res_ok = 2131034118;
		public static final int res_options = 2131034144;
		public static final int res_otherapps = 2131034143;
		public static final int res_othergames = 2131034138;
		public static final int res_pack = 2131034199;
		public static final int res_play = 2131034130;
		public static final int res_quit = 2131034146;
		public static final int res_quitgame = 2131034172;
		public static final int res_ratenow = 2131034114;
		public static final int res_recommend = 2131034135;
		public static final int res_reset = 2131034115;
		public static final int res_resume = 2131034120;
		public static final int res_retry = 2131034198;
		public static final int res_score = 2131034193;
		public static final int res_scoreloop = 2131034147;
		public static final int res_scoreloop_sum = 2131034148;
		public static final int res_selectstage = 2131034163;
		public static final int res_settings = 2131034132;
		public static final int res_share_app = 2131034136;
		public static final int res_sl_email = 2131034178;
		public static final int res_sl_email_invalid = 2131034168;
		public static final int res_sl_email_taken = 2131034167;
		public static final int res_sl_enteremail = 2131034179;
		public static final int res_sl_entername = 2131034177;
		public static final int res_sl_error = 2131034166;
		public static final int res_sl_help = 2131034194;
		public static final int res_sl_name = 2131034176;
		public static final int res_sl_network_err = 2131034170;
		public static final int res_sl_profile = 2131034175;
		public static final int res_sl_update = 2131034180;
		public static final int res_sl_update_ok = 2131034171;
		public static final int res_sl_user_taken = 2131034169;
		public static final int res_sound = 2131034149;
		public static final int res_sound_off = 2131034151;
		public static final int res_sound_on = 2131034150;
		public static final int res_start = 2131034139;
		public static final int res_stretch = 2131034158;
		public static final int res_stretch_off = 2131034160;
		public static final int res_stretch_on = 2131034159;
		public static final int res_time = 2131034192;
		public static final int res_unlock = 2131034187;
		public static final int res_version = 2131034164;
		public static final int res_vibrate = 2131034152;
		public static final int res_vibrate_off = 2131034154;
		public static final int res_vibrate_on = 2131034153;
		public static final int res_whatnew = 2131034141;
		public static final int res_yes = 2131034173;
	}

	public static final class xml {
		public static final int options = 2130968576;
	}
}
