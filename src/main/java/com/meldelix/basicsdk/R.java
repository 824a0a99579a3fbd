package com.meldelix.basicsdk;

public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static final int mst_bule;
    public static final int mst_gray;
    public static final int mst_lightgray;

    static {
      mst_bule = 2131099775;
      mst_gray = 2131099776;
      mst_lightgray = 2131099777;
    }
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin;
    public static final int activity_vertical_margin;

    static {
      activity_horizontal_margin = 2131165259;
      activity_vertical_margin = 2131165260;
    }
  }

  public static final class drawable {
    private drawable() {}

    public static final int icon = 2131230916;
    public static final int mst_exit;
    public static final int mst_webview_back = 2131231045;
    public static final int mst_webview_back_press;
    public static final int mst_webview_back_selector;
    public static final int mst_webview_boder = 2131231048;
    public static final int mst_webview_forwart = 2131231049;
    public static final int mst_webview_forwart_press;
    public static final int mst_webview_forwart_selector;
    public static final int mst_webview_night_back_bar_selector = 2131231052;
    public static final int mst_webview_refresh = 2131231053;
    public static final int mst_webview_refresh_press = 2131231054;
    public static final int mst_webview_refresh_selector = 2131231055;
    public static final int pushicon = 2131231074;

    static {
      mst_exit = 2131231044;
      mst_webview_back_press = 2131231046;
      mst_webview_back_selector = 2131231047;
      mst_webview_forwart_press = 2131231050;
      mst_webview_forwart_selector = 2131231051;
    }
  }

  public static final class id {
    private id() {}

    public static final int mProgress = 2131296544;
    public static final int mst_back_linearlayout;
    public static final int mst_game_back = 2131296591;
    public static final int mst_webview;
    public static final int mst_webview_back;
    public static final int mst_webview_forward;
    public static final int mst_webview_linearlayout_00 = 2131296595;
    public static final int mst_webview_linearlayout_01 = 2131296596;
    public static final int mst_webview_linearlayout_02;
    public static final int mst_webview_refresh;
    public static final int mst_webview_title;
    public static final int mst_webview_title_01 = 2131296600;
    public static final int percentCount;

    static {
      mst_back_linearlayout = 2131296590;
      mst_webview = 2131296592;
      mst_webview_back = 2131296593;
      mst_webview_forward = 2131296594;
      mst_webview_linearlayout_02 = 2131296597;
      mst_webview_refresh = 2131296598;
      mst_webview_title = 2131296599;
      percentCount = 2131296625;
    }
  }

  public static final class layout {
    private layout() {}

    public static final int mst_progress_dialog;
    public static final int mst_webview_act_main;

    static {
      mst_progress_dialog = 2131492968;
      mst_webview_act_main = 2131492969;
    }
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131689700;
    public static final int initPercent = 2131689758;
    public static final int mst_back = 2131689772;
    public static final int permission_dialog_message;
    public static final int permission_dialog_title;
    public static final int permission_never_show_dialog_message;
    public static final int permission_never_show_dialog_title;

    static {
      permission_dialog_message = 2131689784;
      permission_dialog_title = 2131689785;
      permission_never_show_dialog_message = 2131689786;
      permission_never_show_dialog_title = 2131689787;
    }
  }

  public static final class style {
    private style() {}

    public static final int AppBaseTheme = 2131755015;
    public static final int AppTheme = 2131755016;
  }
}
