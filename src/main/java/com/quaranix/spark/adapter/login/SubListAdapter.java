/*
 * Uses the same header-and-item layout as the organiser list, but rows are OrganiserSubList
 * entries labelled with their user's name. setAdapter must run first to store the list, context
 * and search flag and to mark the rows that come just before a header. getItemViewType,
 * onCreateViewHolder and onBindViewHolder then choose header or item layout, bold the matched text
 * in search mode, and set divider visibility. Tapping an item passes that row's user to the
 * SubListFragment currently attached to the LoginActivity.
 */
package com.quaranix.spark.adapter.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.fragment.login.SubListFragment;
import com.quaranix.spark.model.login.OrganiserSubList;

import java.util.List;

public class SubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrganiserSubList> organiserSubLists;
    /**
     * getItemViewType overwrites this with the latest header position, so onCreateViewHolder
     * compares against a position rather than a fixed type.
     */
    private int TYPE_HEADER;
    private Context context;
    private boolean isSearch;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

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
            // The header label is the row's user name. Search mode collapses it with GONE.
            headerViewHolder.txt_header.setText(organiserSubLists.get(position).getUser().getName());
            if (isSearch) {
                headerViewHolder.txt_header.setVisibility(View.GONE);
            } else {
                headerViewHolder.txt_header.setVisibility(View.VISIBLE);
            }

        } else {
            String locationName = organiserSubLists.get(position).getUser().getName();
            if (isSearch) {
                SpannableStringBuilder sb = new SpannableStringBuilder(organiserSubLists.get(position).getUser().getName());
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // The bold span runs from getCharStart to getChartEnd, end exclusive. Both must
                // fit the name's length or setSpan throws.
                sb.setSpan(boldSpan, organiserSubLists.get(position).getCharStart(), organiserSubLists.get(position).getChartEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((OrganiserViewHolder) holder).txt_name.setText(sb);
            } else {
                ((OrganiserViewHolder) holder).txt_name.setText(locationName);
            }

            OrganiserViewHolder organiserViewHolder = (OrganiserViewHolder) holder;

            organiserViewHolder.txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be the LoginActivity, and it must currently hold a fragment
                    // registered under SubListFragment's simple class name; otherwise the cast or
                    // the call fails.
                    SubListFragment subListFragment = (SubListFragment) ((LoginActivity) context).getAssociatedFragment(SubListFragment.class.getSimpleName());
                    subListFragment.onItemClickTrigger(organiserSubLists.get(position).getUser());
                }
            });

            // The divider is hidden for a row directly above a header and for the last row, unless
            // searching, in which case it always shows.
            if (!organiserSubLists.get(position).isView() && position != organiserSubLists.size() - 1) {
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
     * Call before the first bind. It marks each row's predecessor with whether that row is a
     * header, writing into the caller's objects. The final row's flag is left untouched, and then
     * the whole list is redrawn.
     */
    public void setAdapter(List<OrganiserSubList> organiserSubLists, Context context, boolean isSearch) {
        this.organiserSubLists = organiserSubLists;
        this.context = context;
        this.isSearch = isSearch;
        for (int i = 0; i < organiserSubLists.size(); i++) {
            if (i > 0) {
                if (organiserSubLists.get(i).isHeader()) {
                    organiserSubLists.get(i - 1).setView(true);
                } else {
                    organiserSubLists.get(i - 1).setView(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Header rows use their position as type. All non-headers share -1.
        if (organiserSubLists.get(position).isHeader()) {
            TYPE_HEADER = position;
            return TYPE_HEADER;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return organiserSubLists.size();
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
}
