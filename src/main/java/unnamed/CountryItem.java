package unnamed;

import com.valvaren.mwb.activities.CountriesListActivity;

/**
 * One row of the country picker. The activity fills the fields after construction.
 */
public final class CountryItem {
    /**
     * ISO 3166 country code, e.g. "US".
     */
    public String code;
    public String name;

    public CountryItem(CountriesListActivity countriesListActivity) {
    }
}
