package id.norverio.android.feature.chat.chatUser;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reply for the chat lists: a message row can be swiped to the right, and the screen
 * decides in onSwiped what the swipe does. Rows cannot be dragged.
 */
public abstract class SwipeChat extends ItemTouchHelper.SimpleCallback {

    public SwipeChat(Context context) {
        super(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }
}
