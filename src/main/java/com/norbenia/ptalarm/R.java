package com.norbenia.ptalarm;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int cancelButton = 2131296471;

    public static int daysLayout = 2131296616;

    public static int deleteIcon = 2131296622;

    public static int descriptionNewReminder = 2131296654;

    public static int descriptionTextInputLayout = 2131296663;

    public static int header = 2131297078;

    public static int mainLayout = 2131297256;

    public static int newReminderButton = 2131297371;

    public static int okButton = 2131297409;

    public static int overlayPermission = 2131297448;

    public static int remindersMessage = 2131297584;

    public static int remindersRecyclerView = 2131297585;

    public static int textEditText = 2131297823;

    public static int textLayout = 2131297828;

    public static int timeNewReminder = 2131297858;

    public static int timeTextInputLayout = 2131297863;

    public static int title = 2131297864;

    public static int titleDays = 2131297874;

    public static int titleNewReminder = 2131297883;

    public static int weeklySwitch = 2131298031;
  }

  public static final class layout {
    private layout() {}

    public static int activity_reminder = 2131492917;

    public static int dialog_new_reminder = 2131492990;

    public static int dialog_pretrip_reminder = 2131492997;
  }
}
