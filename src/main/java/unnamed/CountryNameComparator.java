package unnamed;

import com.valvaren.mwb.activities.CountriesListActivity;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders countries by display name, as the user's language sorts them.
 */
public final class CountryNameComparator implements Comparator<CountryItem> {
    private Collator collator = Collator.getInstance();

    public CountryNameComparator(CountriesListActivity countriesListActivity) {
    }

    @Override
    public final int compare(CountryItem c1, CountryItem c2) {
        return collator.compare(c1.name, c2.name);
    }
}
