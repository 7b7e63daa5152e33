package com.belnerex.divergence;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several SectionAdapters in one RecyclerView, one after another in the order they were
 * added. Each section keeps its own rows, view types, ids and binds; its change notifications are
 * passed on at the positions its rows have here.
 */
public class DivergenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Section> sections = new ArrayList<>();

    /**
     * View types handed out here, by index: the section and its own view type. Two sections may
     * use the same view type (their status rows always do), so each pair gets its own number.
     */
    List<Section> viewTypeSections = new ArrayList<>();
    List<Integer> sectionViewTypes = new ArrayList<>();

    /**
     * Appends the section below those already added. The tag, flags and importance are kept with
     * the section as given. Stable ids are used only while every section has them, so sections
     * must be added before this adapter is attached.
     */
    public void addSection(SectionAdapter sectionAdapter, String tag, int flags, Importance importance) {
        final Section section = new Section(sectionAdapter, tag, flags, importance);
        if (sections.isEmpty() || hasStableIds() && !sectionAdapter.hasStableIds()) {
            setHasStableIds(sectionAdapter.hasStableIds());
        }
        sections.add(section);

        sectionAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(getOffset(section) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(getOffset(section) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(getOffset(section) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(getOffset(section) + positionStart, itemCount);
            }

            /**
             * RecyclerView only ever moves one item at a time.
             */
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(getOffset(section) + fromPosition, getOffset(section) + toPosition);
            }
        });
    }

    /**
     * The position of the section's first row: the rows of all sections above it.
     */
    int getOffset(Section section) {
        int offset = 0;
        for (Section above : sections) {
            if (above == section) {
                break;
            }
            offset += above.adapter.getItemCount();
        }
        return offset;
    }

    /**
     * The section holding the row at position.
     */
    Section getSection(int position) {
        int end = 0;
        for (Section section : sections) {
            end += section.adapter.getItemCount();
            if (position < end) {
                return section;
            }
        }
        throw new IndexOutOfBoundsException("No section has a row at position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = getSection(position);
        int sectionViewType = section.adapter.getItemViewType(position - getOffset(section));
        for (int viewType = 0; viewType < viewTypeSections.size(); viewType++) {
            if (viewTypeSections.get(viewType) == section && sectionViewTypes.get(viewType) == sectionViewType) {
                return viewType;
            }
        }
        viewTypeSections.add(section);
        sectionViewTypes.add(sectionViewType);
        return viewTypeSections.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        Section section = getSection(position);
        return section.adapter.getItemId(position - getOffset(section));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewTypeSections.get(viewType).adapter.onCreateViewHolder(parent, sectionViewTypes.get(viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSection(position);
        section.adapter.onBindViewHolder(holder, position - getOffset(section));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Section section = getSection(position);
        section.adapter.onBindViewHolder(holder, position - getOffset(section), payloads);
    }

    static class Section {
        final SectionAdapter adapter;
        final String tag;
        final int flags;
        final Importance importance;

        Section(SectionAdapter adapter, String tag, int flags, Importance importance) {
            this.adapter = adapter;
            this.tag = tag;
            this.flags = flags;
            this.importance = importance;
        }
    }
}
