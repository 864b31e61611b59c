/*
 * Shows organiser entries in a RecyclerView, with header rows and item rows both labelled by
 * location name. setAdapter must run first: it stores the list, context and search flag, marks
 * which rows come just before a header, and redraws the list. getItemViewType picks header or item
 * for each row, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the
 * text, the bold search highlight and the divider. Tapping an item hides the keyboard, may set the
 * time zone, and hands a SubListFragment with the chosen location to the hosting activity.
 */
package com.quaranix.spark.adapter.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.fragment.login.SubListFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.login.Organiser;
import com.quaranix.spark.util.FragmentItemClick;
import com.quaranix.spark.util.LocaleHelper;

import java.util.List;

public class OrganiserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: setAdapter writes view flags into these same Organiser objects, so the
     * caller's list sees the change.
     */
    private List<Organiser> organiserList;
    /**
     * Not a constant. getItemViewType overwrites it with the position of the most recent header
     * row it was asked about.
     */
    private int TYPE_HEADER;
    private Context context;
    private FragmentItemClick fragmentItemClick;
    private boolean isSearch;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Header rows report their own position as view type and item rows report -1, so this
        // compares against the position last stored in TYPE_HEADER.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.organiser_header, parent, false);
            return new HeaderViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.organier_name, parent, false);
            return new OrganiserViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        if (getItemViewType(position) == TYPE_HEADER) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // In search mode the header is still bound but collapsed with GONE, so it takes no
            // space.
            headerViewHolder.txt_header.setText(organiserList.get(position).getLocation().getLocationName());
            if (isSearch) {
                headerViewHolder.txt_header.setVisibility(View.GONE);
            } else {
                headerViewHolder.txt_header.setVisibility(View.VISIBLE);
            }

        } else {

            String locationName = organiserList.get(position).getLocation().getLocationName();

            if (isSearch) {
                // Bolds from getCharStart up to, but not including, getChartEnd. Both must lie
                // within the name's length or setSpan throws.
                SpannableStringBuilder sb = new SpannableStringBuilder(locationName);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                sb.setSpan(boldSpan, organiserList.get(position).getCharStart(), organiserList.get(position).getChartEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((OrganiserViewHolder) holder).txt_name.setText(sb);

            } else {
                ((OrganiserViewHolder) holder).txt_name.setText(locationName);
            }

            OrganiserViewHolder organiserViewHolder = (OrganiserViewHolder) holder;

            organiserViewHolder.txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The context must be an Activity that also implements FragmentItemClick, or
                    // the casts here and below throw ClassCastException.
                    hideKeyboard((Activity) context);
                    Location location = organiserList.get(position).getLocation();
                    // A null or empty time zone leaves the current setting as it is.
                    if (location.getLocationTimeZone() != null && location.getLocationTimeZone().length() > 0) {
                        LocaleHelper.setDesiredTimeZone(context, location.getLocationTimeZone());
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("location", location);
                    bundle.putBoolean("backToHome", false);
                    fragmentItemClick = (FragmentItemClick) context;
                    SubListFragment fragment = new SubListFragment();
                    fragmentItemClick.fragmentItemClick(bundle, fragment);


                }
            });

            // The divider shows unless the next row is a header or this is the last row; in search
            // mode it always shows. For rows [H, A, B, H, C], A shows it, while B (followed by H)
            // and C (last) hide it.
            if (!organiserList.get(position).isView() && position != organiserList.size() - 1) {
                organiserViewHolder.view_1.setVisibility(View.VISIBLE);
            } else {
                if (isSearch) {
                    organiserViewHolder.view_1.setVisibility(View.VISIBLE);
                } else {
                    organiserViewHolder.view_1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must be called before binding, since every other method reads organiserList. For each row
     * after the first, it sets the previous row's view flag to whether this row is a header. The
     * last row's flag is left unchanged.
     */
    public void setAdapter(List<Organiser> organiserList, Context context, boolean isSearch) {
        this.organiserList = organiserList;
        this.context = context;
        this.isSearch = isSearch;
        for (int i = 0; i < organiserList.size(); i++) {
            if (i > 0) {
                if (organiserList.get(i).isHeader()) {
                    organiserList.get(i - 1).setView(true);
                } else {
                    organiserList.get(i - 1).setView(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Each header uses its own position as its type, so headers at 0 and 3 give types 0 and 3.
        if (organiserList.get(position).isHeader()) {
            TYPE_HEADER = position;
            return TYPE_HEADER;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return organiserList.size();
    }

    private static class OrganiserViewHolder extends RecyclerView.ViewHolder {

        private final TextView txt_name;
        private final View view_1;

        public OrganiserViewHolder(@NonNull View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name);
            view_1 = view.findViewById(R.id.view_1);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView txt_header;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            txt_header = view.findViewById(R.id.txt_header);
        }
    }

    /**
     * Needs a non-null activity. It dismisses the soft keyboard using the focused view's window
     * token.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
