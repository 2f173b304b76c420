/*
 * Builds a selectable list of countries from the locales the runtime reports. onCreate keeps one
 * CountryItem per distinct country code that has a non-empty display name. It uses the map to skip
 * duplicates and the list for display, then sorts the list with CountryNameComparator. The list
 * then goes to a CountriesAdapter, with listener objects for item clicks and the header back
 * button, and the static getCountries exposes it to outside classes.
 */
package com.valvaren.mwb.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvaren.mwb.R;
import com.valvaren.mwb.views.FixedListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ActivityErrorHandler;
import unnamed.CountriesAdapter;
import unnamed.CountriesBackClickListener;
import unnamed.CountryItem;
import unnamed.CountryItemClickListener;
import unnamed.CountryNameComparator;
import unnamed.ServiceAction;

public class CountriesListActivity extends BaseActivity {
    private FixedListView listView;
    private CountriesAdapter countryAdapter;
    /**
     * Keyed by country code and used only to skip a locale whose country was already added, so
     * each code appears once in countries.
     */
    private HashMap<String, CountryItem> countriesByCode = new HashMap<String, CountryItem>();
    /**
     * Display order of the items; it is filled and sorted once in onCreate.
     */
    private ArrayList<CountryItem> countries = new ArrayList<CountryItem>();

    // Accessor for the adapter and listener classes
    public static ArrayList<CountryItem> getCountries(CountriesListActivity activity) {
        // Returns the activity's own list instance, so any change made through it is seen by the
        // adapter built in onCreate.
        return activity.countries;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wish_list);

        // Many locales share one country (for example en_US and es_US both report "US"), so the
        // loop keeps only the first locale seen for each code.
        Locale[] locales = Locale.getAvailableLocales();
        for (int i = 0; i < locales.length; i++) {
            String code = locales[i].getCountry();
            String name = locales[i].getDisplayCountry();

            // A language-only locale has an empty country and an empty display name, and this
            // check drops it.
            if (name.length() != 0) {
                if (!countriesByCode.containsKey(code)) {
                    CountryItem item = new CountryItem(this);
                    item.code = code;
                    item.name = name;
                    countriesByCode.put(code, item);
                    countries.add(item);
                }
            }
        }
        // Sorting runs once after the loop, so the final order depends only on the comparator and
        // not on the order of the available locales.
        Collections.sort(countries, new CountryNameComparator(this));

        findViewById(R.id.headerBack).setOnClickListener(new CountriesBackClickListener(this));
        ((TextView) findViewById(R.id.headerTitle)).setText(R.string.select_country);

        countryAdapter = new CountriesAdapter(this);

        listView = (FixedListView) findViewById(R.id.listView);
        listView.setOnExceptionListener(new ActivityErrorHandler(this));
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new CountryItemClickListener(this));
        listView.setAdapter(countryAdapter);
    }

    @Override
    final void onEvent(ServiceAction action, Object data) {
        if (action == ServiceAction.ModelReady) {

        }
    }
}
