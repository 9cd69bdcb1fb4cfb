package com.torravel.foreign.other.widget.slidebar;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A country or region with its telephone calling code ("+86"), as the country pickers list them.
 */
public class Country extends SortEntity implements Parcelable {
    public String countryName;
    public String code;
    /** ISO 3166 region, e.g. "CN". */
    public String region;

    public Country(String countryName, String code, String region) {
        this.countryName = countryName;
        this.code = code;
        this.region = region;
    }

    @Override
    public String getSortName() {
        return countryName;
    }

    /**
     * Every region that has a calling code, named in the given locale (null: the app's current
     * language), sorted by name.
     */
    public static List<Country> loadCountries(Context context, Locale locale) {
        // A null locale falls back to the first locale of the current configuration.
        final Locale displayLocale = locale != null ? locale
                : context.getResources().getConfiguration().getLocales().get(0);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        List<Country> countries = new ArrayList<>();
        for (String region : phoneUtil.getSupportedRegions()) {
            // Locale.getDisplayCountry falls back to the region code when it has no name for it.
            String name = new Locale("", region).getDisplayCountry(displayLocale);
            // The calling code comes from libphonenumber, e.g. "CN" gives "+86".
            countries.add(new Country(name, "+" + phoneUtil.getCountryCodeForRegion(region), region));
        }
        // A Collator sorts by the rules of the display language, not by raw character codes.
        final Collator collator = Collator.getInstance(displayLocale);
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return collator.compare(a.countryName, b.countryName);
            }
        });
        return countries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: name, code, region.
        dest.writeString(countryName);
        dest.writeString(code);
        dest.writeString(region);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            // The arguments are read in the constructor's order, which is the order writeToParcel
            // wrote them.
            return new Country(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
