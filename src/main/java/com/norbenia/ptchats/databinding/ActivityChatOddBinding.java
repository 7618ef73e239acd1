/*
 * Wraps the views of the activity_chat_odd layout in one object, so callers reach each view
 * through a typed final field instead of repeated id lookups. Both inflate methods build the
 * layout and pass its root to bind. bind looks up every required child id in a fixed order and
 * calls the private constructor only when all of them are found. The root must be a
 * RelativeLayout, and it serves as both the binding's root and mainLayout. A missing child ends
 * binding with a NullPointerException naming the first absent id, so a partly filled binding is
 * never returned.
 */
package com.norbenia.ptchats.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptchats.R;

public final class ActivityChatOddBinding implements ViewBinding {
    /**
     * Holds the same view as mainLayout, because bind casts the one root for both, and keeps the
     * RelativeLayout type so getRoot can return it without a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView chatIcon;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TextView infoStopTextView;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final LinearLayout messagesLayout;

    @NonNull
    public final AppCompatImageView phoneIcon;

    @NonNull
    public final TextView resumeTextView;

    @NonNull
    public final RelativeLayout subHeader;

    @NonNull
    public final TextView title;

    private ActivityChatOddBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backButton,
                                   @NonNull AppCompatImageView chatIcon, @NonNull RelativeLayout header,
                                   @NonNull TextView infoStopTextView, @NonNull RelativeLayout mainLayout,
                                   @NonNull LinearLayout messagesLayout, @NonNull AppCompatImageView phoneIcon,
                                   @NonNull TextView resumeTextView, @NonNull RelativeLayout subHeader,
                                   @NonNull TextView title) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.chatIcon = chatIcon;
        this.header = header;
        this.infoStopTextView = infoStopTextView;
        this.mainLayout = mainLayout;
        this.messagesLayout = messagesLayout;
        this.phoneIcon = phoneIcon;
        this.resumeTextView = resumeTextView;
        this.subHeader = subHeader;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatOddBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated tree is not attached anywhere, and the caller must add
        // getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatOddBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true, because inflating
        // with true would return the parent instead of the root that bind needs; the root is
        // attached by hand afterwards. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_chat_odd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatOddBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, while id still
        // holds the id being searched. For example, if backButton, chatIcon and header are found
        // but infoStopTextView is not, id equals R.id.infoStopTextView at the break.
        missingId:
        {
            id = R.id.backButton;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.chatIcon;
            AppCompatImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
            if (chatIcon == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.infoStopTextView;
            TextView infoStopTextView = ViewBindings.findChildViewById(rootView, id);
            if (infoStopTextView == null) {
                break missingId;
            }

            // No lookup happens here because the root itself is mainLayout, so id is not
            // reassigned. A root of another class fails with a ClassCastException rather than the
            // missing-view message.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.messagesLayout;
            LinearLayout messagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesLayout == null) {
                break missingId;
            }

            id = R.id.phoneIcon;
            AppCompatImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneIcon == null) {
                break missingId;
            }

            id = R.id.resumeTextView;
            TextView resumeTextView = ViewBindings.findChildViewById(rootView, id);
            if (resumeTextView == null) {
                break missingId;
            }

            id = R.id.subHeader;
            RelativeLayout subHeader = ViewBindings.findChildViewById(rootView, id);
            if (subHeader == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all nine child lookups succeed; rootView and mainLayout end up
            // referring to the same view.
            return new ActivityChatOddBinding((RelativeLayout) rootView, backButton, chatIcon, header,
                    infoStopTextView, mainLayout, messagesLayout, phoneIcon, resumeTextView, subHeader,
                    title);
        }
        // Turns the numeric id into its full resource name so the error text is readable; a
        // missing title, for example, gives a name ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
