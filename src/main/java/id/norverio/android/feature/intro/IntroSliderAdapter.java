/*
 * Shows a list of intro slides in a RecyclerView. The adapter takes its item count from the list
 * it is given and inflates one slide_item_container view per holder. Each holder looks up its
 * title, description and icon views once, then copies a slide's fields into them on every bind.
 * The list is held by reference, so the adapter shows whatever that list holds when RecyclerView
 * asks.
 */
package id.norverio.android.feature.intro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import id.norverio.android.R;

import java.util.List;

public final class IntroSliderAdapter extends RecyclerView.Adapter<IntroSliderAdapter.IntroSlideViewHolder>{
    private final List<IntroSlide> introSlide;

    public IntroSliderAdapter(List<IntroSlide> introSlide) {
        this.introSlide = introSlide;
    }

    public int getItemCount() {
        return this.introSlide.size();
    }

    public void onBindViewHolder(IntroSlideViewHolder holder, int position) {
        holder.bind(this.introSlide.get(position));
    }

    public IntroSlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item_container, parent, false);
        IntroSlideViewHolder viewHolder = new IntroSliderAdapter.IntroSlideViewHolder(view);
        return viewHolder;
    }

    public final class IntroSlideViewHolder extends RecyclerView.ViewHolder {
        private final TextView textTitle;
        private final TextView textDescription;
        private final ImageView imageIcon;

        /**
         * Looks up the three child views once per holder, so rebinding while scrolling does no
         * view searches.
         */
        public IntroSlideViewHolder(View view) {
            super(view);
            View child = view.findViewById(R.id.textTitle);
            this.textTitle = (TextView)child;
            child = view.findViewById(R.id.textDescription);
            this.textDescription = (TextView)child;
            child = view.findViewById(R.id.imageSlideIcon);
            this.imageIcon = (ImageView)child;
        }

        public final void bind(IntroSlide introSlide) {
            this.textTitle.setText(introSlide.getTitle());
            this.textDescription.setText(introSlide.getDescriptor());
            // getIcon is used as a drawable resource id, not as a bitmap or path.
            this.imageIcon.setImageResource(introSlide.getIcon());
        }
    }
}
