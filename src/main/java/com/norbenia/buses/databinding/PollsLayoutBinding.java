/*
 * Binds the polls_layout screen: a RelativeLayout root carrying a title TextView, a back TextView,
 * a next Button and two parallel sets of question views named First and Second. Each set has a
 * container, title, description, answer text, answer layout and CheckBox. inflate builds the view
 * tree and passes its root to bind. bind finds fifteen children by ID in a fixed order and stops
 * at the first absent one with a NullPointerException. The root is exposed twice, through getRoot
 * and as healthPollLayout, and both refer to one object.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class PollsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backHealthPoll;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final RelativeLayout healthPollLayout;

  @NonNull
  public final LinearLayout healthPollQuestFirst;

  @NonNull
  public final TextView healthPollQuestFirstAnswer;

  /**
   * This class only stores the CheckBox; it never reads or changes its checked state, so that is
   * left to callers.
   */
  @NonNull
  public final CheckBox healthPollQuestFirstAnswerChecked;

  @NonNull
  public final LinearLayout healthPollQuestFirstAnswerLayout;

  @NonNull
  public final TextView healthPollQuestFirstDescription;

  @NonNull
  public final TextView healthPollQuestFirstTitle;

  @NonNull
  public final LinearLayout healthPollQuestSecond;

  @NonNull
  public final TextView healthPollQuestSecondAnswer;

  @NonNull
  public final CheckBox healthPollQuestSecondAnswerChecked;

  @NonNull
  public final LinearLayout healthPollQuestSecondAnswerLayout;

  @NonNull
  public final TextView healthPollQuestSecondDescription;

  @NonNull
  public final TextView healthPollQuestSecondTitle;

  @NonNull
  public final TextView healthPollTitle;

  @NonNull
  public final Button nextHealthPoll;

  /**
   * Only bind calls this, after every lookup has returned non-null. It stores the references as
   * given, without inspecting them.
   */
  private PollsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView backHealthPoll,
      @NonNull RelativeLayout healthPollLayout, @NonNull LinearLayout healthPollQuestFirst,
      @NonNull TextView healthPollQuestFirstAnswer,
      @NonNull CheckBox healthPollQuestFirstAnswerChecked,
      @NonNull LinearLayout healthPollQuestFirstAnswerLayout,
      @NonNull TextView healthPollQuestFirstDescription,
      @NonNull TextView healthPollQuestFirstTitle, @NonNull LinearLayout healthPollQuestSecond,
      @NonNull TextView healthPollQuestSecondAnswer,
      @NonNull CheckBox healthPollQuestSecondAnswerChecked,
      @NonNull LinearLayout healthPollQuestSecondAnswerLayout,
      @NonNull TextView healthPollQuestSecondDescription,
      @NonNull TextView healthPollQuestSecondTitle, @NonNull TextView healthPollTitle,
      @NonNull Button nextHealthPoll) {
    this.rootView = rootView;
    this.backHealthPoll = backHealthPoll;
    this.healthPollLayout = healthPollLayout;
    this.healthPollQuestFirst = healthPollQuestFirst;
    this.healthPollQuestFirstAnswer = healthPollQuestFirstAnswer;
    this.healthPollQuestFirstAnswerChecked = healthPollQuestFirstAnswerChecked;
    this.healthPollQuestFirstAnswerLayout = healthPollQuestFirstAnswerLayout;
    this.healthPollQuestFirstDescription = healthPollQuestFirstDescription;
    this.healthPollQuestFirstTitle = healthPollQuestFirstTitle;
    this.healthPollQuestSecond = healthPollQuestSecond;
    this.healthPollQuestSecondAnswer = healthPollQuestSecondAnswer;
    this.healthPollQuestSecondAnswerChecked = healthPollQuestSecondAnswerChecked;
    this.healthPollQuestSecondAnswerLayout = healthPollQuestSecondAnswerLayout;
    this.healthPollQuestSecondDescription = healthPollQuestSecondDescription;
    this.healthPollQuestSecondTitle = healthPollQuestSecondTitle;
    this.healthPollTitle = healthPollTitle;
    this.nextHealthPoll = nextHealthPoll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root stays detached. When attachToParent is
    // true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.polls_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // The lookups run in this order, so when several views are absent only the earliest is
    // reported. For example, with both healthPollQuestFirstTitle and nextHealthPoll gone, id holds
    // healthPollQuestFirstTitle's ID when the break fires.
    missingId: {
      id = R.id.backHealthPoll;
      TextView backHealthPoll = ViewBindings.findChildViewById(rootView, id);
      if (backHealthPoll == null) {
        break missingId;
      }

      // The root itself serves as healthPollLayout rather than being looked up. findChildViewById
      // searches only the root's children, so the root's own view would not be matched that way.
      // No id assignment is needed here, because a cast cannot yield null.
      RelativeLayout healthPollLayout = (RelativeLayout) rootView;

      id = R.id.healthPollQuestFirst;
      LinearLayout healthPollQuestFirst = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestFirst == null) {
        break missingId;
      }

      id = R.id.healthPollQuestFirstAnswer;
      TextView healthPollQuestFirstAnswer = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestFirstAnswer == null) {
        break missingId;
      }

      id = R.id.healthPollQuestFirstAnswerChecked;
      // findChildViewById is generic, so a view with this ID but of another type fails with a
      // ClassCastException at this assignment rather than taking the missing-view path.
      CheckBox healthPollQuestFirstAnswerChecked = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestFirstAnswerChecked == null) {
        break missingId;
      }

      id = R.id.healthPollQuestFirstAnswerLayout;
      LinearLayout healthPollQuestFirstAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestFirstAnswerLayout == null) {
        break missingId;
      }

      id = R.id.healthPollQuestFirstDescription;
      TextView healthPollQuestFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestFirstDescription == null) {
        break missingId;
      }

      id = R.id.healthPollQuestFirstTitle;
      TextView healthPollQuestFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestFirstTitle == null) {
        break missingId;
      }

      id = R.id.healthPollQuestSecond;
      LinearLayout healthPollQuestSecond = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestSecond == null) {
        break missingId;
      }

      id = R.id.healthPollQuestSecondAnswer;
      TextView healthPollQuestSecondAnswer = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestSecondAnswer == null) {
        break missingId;
      }

      id = R.id.healthPollQuestSecondAnswerChecked;
      CheckBox healthPollQuestSecondAnswerChecked = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestSecondAnswerChecked == null) {
        break missingId;
      }

      id = R.id.healthPollQuestSecondAnswerLayout;
      LinearLayout healthPollQuestSecondAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestSecondAnswerLayout == null) {
        break missingId;
      }

      id = R.id.healthPollQuestSecondDescription;
      TextView healthPollQuestSecondDescription = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestSecondDescription == null) {
        break missingId;
      }

      id = R.id.healthPollQuestSecondTitle;
      TextView healthPollQuestSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthPollQuestSecondTitle == null) {
        break missingId;
      }

      id = R.id.healthPollTitle;
      TextView healthPollTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthPollTitle == null) {
        break missingId;
      }

      id = R.id.nextHealthPoll;
      Button nextHealthPoll = ViewBindings.findChildViewById(rootView, id);
      if (nextHealthPoll == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root is passed in both as rootView and
      // as healthPollLayout.
      return new PollsLayoutBinding((RelativeLayout) rootView, backHealthPoll, healthPollLayout,
          healthPollQuestFirst, healthPollQuestFirstAnswer, healthPollQuestFirstAnswerChecked,
          healthPollQuestFirstAnswerLayout, healthPollQuestFirstDescription,
          healthPollQuestFirstTitle, healthPollQuestSecond, healthPollQuestSecondAnswer,
          healthPollQuestSecondAnswerChecked, healthPollQuestSecondAnswerLayout,
          healthPollQuestSecondDescription, healthPollQuestSecondTitle, healthPollTitle,
          nextHealthPoll);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable. The exception type stays NullPointerException whichever view failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
