/*
 * Builds a titled strip of items from an adapter and sends clicks on its title bar and its items
 * to a replaceable callback. The constructor inflates the given layout, sets the title and hides
 * the more icon unless asked for. It then fills the item area in one of two ways: the grid layouts
 * hand the adapter to a grid, while the horizontal layouts ask the adapter for every view at once
 * and add them directly. Listeners read the callback field at click time, so setCallback and
 * removeCallback take effect after construction.
 */
package com.velriza.app.android.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velriza.app.android.R;

public class RibbonView {
    private View view;
    /**
     * A no-op default lets the click listeners call the callback without a null check before
     * setCallback is called.
     */
    private Callback callback =new Callback() {
        @Override
        public void onTitleClick(ArrayAdapter adapter) {}

        @Override
        public void onItemClick(ArrayAdapter adapter, int position) {}
    };

    public RibbonView(Context context, int layout, String title, final ArrayAdapter adapter, boolean isMore) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The count is read once; the horizontal layouts build their views from it here and do not
        // follow later changes to the adapter.
        int count = adapter.getCount();

        view = inflater.inflate(layout, null);
        View titleBar = view.findViewById(R.id.ll);
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTitleClick(adapter);
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_ribbon_title);
        tvTitle.setText(title);

        if (!isMore) {
            view.findViewById(R.id.iv_more).setVisibility(View.GONE);
        }

        // With a layout id other than these four, the item area stays empty while the title bar
        // still responds.
        switch (layout) {
            case R.layout.ribbon_grid_view: {
                ExpandableHeightGridView gv = (ExpandableHeightGridView) view.findViewById(R.id.gv);
                gv.setExpanded(true);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        callback.onItemClick(adapter, position);
                    }
                });

                gv.setAdapter(adapter);

                break;
            }

            case R.layout.ribbon_grid_view_2: {
                ExpandableHeightGridView gv = (ExpandableHeightGridView) view.findViewById(R.id.gv);
                gv.setExpanded(true);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        callback.onItemClick(adapter, position);
                    }
                });

                gv.setAdapter(adapter);
                break;
            }

            case R.layout.ribbon_horizontal_1: {
                LinearLayout horizontalList = (LinearLayout) view.findViewById(R.id.horizontal_list_item);
                for (int i = 0; i < count; i++) {
                    final int position = i;
                    // Views are requested with no recycled view and no parent, so the adapter must
                    // make a fresh view for each item.
                    View v = adapter.getView(i, null, null);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onItemClick(adapter, position);
                        }
                    });
                    horizontalList.addView(v);
                }
                break;
            }

            case R.layout.ribbon_horizontal_2: {
                TableRow tr1 = (TableRow) view.findViewById(R.id.row_1);
                TableRow tr2 = (TableRow) view.findViewById(R.id.row_2);
                for (int i = 0; i < count; i++) {
                    final int position = i;
                    View v = adapter.getView(i, null, null);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onItemClick(adapter, position);
                        }
                    });
                    // Items alternate between the two rows: positions 0, 2 and 4 go to the first
                    // row and 1 and 3 to the second, so five items give rows of three and two.
                    if (i % 2 == 0)
                        tr1.addView(v);
                    else
                        tr2.addView(v);
                }
                break;
            }
        }
    }

    public View getView() {
        return view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Swaps in a no-op callback, so later clicks do nothing and the previous callback is no longer
     * referenced.
     */
    public void removeCallback() {
        callback = new Callback() {
            @Override
            public void onTitleClick(ArrayAdapter adapter) {}

            @Override
            public void onItemClick(ArrayAdapter adapter, int position) {}
        };
    }

    /**
     * Both methods receive the adapter the ribbon was built from; item clicks also receive the
     * position within that adapter.
     */
    public interface Callback {
        void onTitleClick(ArrayAdapter adapter);
        void onItemClick(ArrayAdapter adapter, int position);
    }
}
