/*
 * Shows a base adapter's rows with header rows mixed in, translating positions and view types
 * between the two. setSections works out where each header lands in the combined list and keys the
 * sections by that position. onBindViewHolder and getItemViewType treat a keyed position as a
 * header and map any other back to a base position by counting the headers before it. Positions
 * are worked out only in setSections, so it has to run again after the base rows change.
 */
package jalriro.dda.com.ddafeedbackgolf.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps an adapter and shows a header row before the base row at each section's first position.
 */
public class SectionAdapterIcon extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Base view types are shifted up by one so that 0 is left free for headers.
     */
    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final int headerLayout;
    private final int headerTextId;
    private final RecyclerView.Adapter baseAdapter;
    // Sections by their position in this adapter.
    private final SparseArray<Section> sections = new SparseArray<>();

    public SectionAdapterIcon(Context context, int headerLayout, int headerTextId, RecyclerView recyclerView,
                              RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.headerLayout = headerLayout;
        this.headerTextId = headerTextId;
        this.baseAdapter = baseAdapter;
    }

    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        /**
         * firstPosition is the base adapter's position of the first row under this header.
         */
        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(View view, int headerTextId) {
            super(view);
            title = (TextView) view.findViewById(headerTextId);
        }
    }

    /**
     * Sorts the given array in place by base position, so the caller's array order changes too.
     */
    public void setSections(Section[] newSections) {
        sections.clear();
        Arrays.sort(newSections, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        // Each header pushes the rows after it one place down.
        int offset = 0;
        for (Section section : newSections) {
            // Example: sections at base positions 0 and 3 land at 0 and 4, because the first
            // header pushes base row 3 down to combined position 4.
            section.sectionedPosition = section.firstPosition + offset;
            sections.append(section.sectionedPosition, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    private boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    private int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;
        // Counts the headers at or before the position, and stopping early works because
        // SparseArray keeps its keys ascending. With headers at 0 and 4, position 5 has two
        // headers before it and maps to base row 3, and position 1 maps to base row 0.
        for (int i = 0; i < sections.size() && sections.valueAt(i).sectionedPosition <= sectionedPosition; i++) {
            offset++;
        }
        return sectionedPosition - offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(headerLayout, parent, false), headerTextId);
        }
        // Takes off again the one that getItemViewType added.
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position)) {
            ((HeaderHolder) holder).title.setText(sections.get(position).title);
        } else {
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        // Each header adds one row, so an empty base adapter with two sections shows two header
        // rows.
        return baseAdapter.getItemCount() + sections.size();
    }
}
