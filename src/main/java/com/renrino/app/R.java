package com.renrino.app;

public final class R {

  private R() {
  }

  public static final class color {

    public static int bg = 2131034145;

    public static int bg2 = 2131034146;

    public static int blue = 2131034147;

    public static int blue2 = 2131034148;

    public static int card = 2131034159;

    public static int green = 2131034210;

    public static int line = 2131034213;

    public static int muted = 2131034865;

    public static int orange = 2131034868;

    public static int purple = 2131034877;

    public static int red = 2131034878;

    public static int text = 2131034891;

    private color() {
    }
  }

  public static final class drawable {

    public static int bg_card = 2131165305;

    public static int bg_chip = 2131165306;

    public static int bg_chip_active = 2131165307;

    public static int ic_launcher_fg = 2131165331;

    private drawable() {
    }
  }

  public static final class id {

    public static int progress = 2131231073;

    public static int swipe = 2131231148;

    public static int toolbar = 2131231184;

    public static int webView = 2131231210;

    private id() {
    }
  }

  public static final class layout {

    public static int activity_main = 2131427356;

    private layout() {
    }
  }

  public static final class mipmap {

    public static int ic_launcher = 2131558400;

    public static int ic_launcher_foreground = 2131558401;

    public static int ic_launcher_round = 2131558402;

    private mipmap() {
    }
  }

  public static final class string {

    public static int app_name = 2131689500;

    public static int menu_home = 2131689565;

    public static int menu_refresh = 2131689566;

    public static int offline = 2131689629;

    public static int planner_url = 2131689635;

    private string() {
    }
  }

  public static final class style {

    public static int ChipTab = 2131755298;

    public static int Theme_Planner = 2131755634;

    private style() {
    }
  }

  public static final class xml {

    public static int network_security_config = 2131886080;

    private xml() {
    }
  }
}
