/*
 * Lists the screens named in activity_000_classes as a grid of text entries, each titled with its
 * manifest label, or with its bare class name when none is found. The adapter builds a
 * ComponentName per position and keeps it on the view holder, whose click hands an intent for that
 * component to ActivityStarter. Subclasses may change the list by overriding its getter.
 */
package com.mivorio.dev677622.app866489;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The dashboard screen: one entry per screen that activity_000_classes lists, showing that
 * screen's title; a tap starts the screen.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {

    /**
     * The dashboard's screens, as class names relative to the package.
     */
    protected String[] getDashboardActivityClasses() {
        // An entry such as Gallery177173 is bound as the package name, a dot and Gallery177173.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the lookup below needs its recycler view.
        setContentView(R.layout.dashboard_main);

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Two columns by default; ColumnGridLayoutManager adapts the count to the screen width.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new DashboardAdapter(getDashboardActivityClasses()));
    }

    private final class DashboardAdapter extends RecyclerView.Adapter<DashboardEntry> {
        private final String[] classNames;

        DashboardAdapter(final String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public DashboardEntry onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflated with the parent for its layout params but not attached, since the
            // RecyclerView attaches each item itself.
            return new DashboardEntry(getLayoutInflater().inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(final DashboardEntry holder, final int position) {
            // Set on every bind, so a recycled holder always starts the screen of its current
            // position.
            holder.screen = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + this.classNames[position]);
            try {
                // The screen's title is its label in the manifest.
                holder.title.setText(getPackageManager().getActivityInfo(holder.screen, 0).loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                // When the manifest has no activity of that name, the raw name shows instead.
                holder.title.setText(this.classNames[position]);
            }
        }

        @Override
        public int getItemCount() {
            return this.classNames.length;
        }
    }

    private final class DashboardEntry extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        ComponentName screen;

        DashboardEntry(final View itemView) {
            super(itemView);
            // The entry layout's root must be a TextView, or this cast fails.
            this.title = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            ActivityStarter.start(MivorioRecyclerActivity.this, new Intent().setComponent(this.screen));
        }
    }
}
