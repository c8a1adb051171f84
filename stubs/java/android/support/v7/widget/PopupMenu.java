// Stand-in for appcompat-v7's android.support.v7.widget.PopupMenu (served only as an AAR): hands
// everything on to the framework android.widget.PopupMenu, whose OnMenuItemClickListener it inherits.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
