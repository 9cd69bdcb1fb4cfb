/*
 * Shows a searchable, letter-indexed list of countries and returns the tapped one to the caller.
 * initViews loads all countries once, copies them into the filtered list that backs the adapter,
 * and keeps that list in step with the search box. The side bar jumps to a letter's section using
 * positions from the adapter. Tapping a row sets RESULT_OK with the Country under the extra
 * "country" and finishes the screen.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torravel.foreign.other.widget.slidebar.Country;
import com.torravel.foreign.other.widget.slidebar.SideBar;
import com.torravel.foreign.system.view.adapter.LetterIndexAdapter;
import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.List;

public class PickCountryActivity extends com.torravel.foreign.base.view.activity.BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_letter)
    TextView tvLetter;
    @BindView(R.id.side)
    SideBar side;
    @BindView(R.id.rv_pick)
    RecyclerView rvPick;
    @BindView(R.id.searchCountryTv)
    TextView searchCountryTv;
    @BindView(R.id.searchCodeTv)
    TextView searchCodeTv;
    /**
     * Backing list for the adapter; it is cleared and refilled on every search change.
     */
    private ArrayList<Country> filteredCountries = new ArrayList<>();
    /**
     * Full list loaded once in initViews. Every search filters from it, so deleting characters
     * brings entries back.
     */
    private ArrayList<Country> allCountries = new ArrayList<>();

    @Override
    protected void initViews() {
        getTitleBar().setTitleText(getResources().getString(R.string.regions));

        allCountries.clear();
        allCountries.addAll(Country.loadCountries(this, null));
        filteredCountries.clear();
        filteredCountries.addAll(allCountries);
        final CountryAdapter adapter = new CountryAdapter(filteredCountries);
        rvPick.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPick.setLayoutManager(layoutManager);
        rvPick.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                filteredCountries.clear();
                for (Country country : allCountries) {
                    // Case-insensitive substring match on the name only: "ger" matches both
                    // Germany and Algeria, and an empty input matches every country. Codes are not
                    // searched.
                    if (country.countryName.toLowerCase().contains(inputText.toLowerCase())) {
                        filteredCountries.add(country);
                    }
                }
                // The same list object is handed back, so updateItems sees the refreshed contents.
                adapter.updateItems(filteredCountries);
            }
        });
        side.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onLetterReleased() {
                tvLetter.setVisibility(View.GONE);
            }

            @Override
            public void onLetterChanged(String letter) {
                // The large letter overlay is shown while a letter is touched and hidden on
                // release.
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(letter);
                int position = adapter.getLetterPosition(letter);
                // -1 means the adapter has no section for that letter, so the list stays where it
                // is.
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initThemeColor() {
        searchCountryTv.setTextColor(getThemeColor());
        searchCodeTv.setTextColor(getThemeColor());
        side.setLetterColor(getThemeColor());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_country;
    }


    /**
     * Adapter that mixes letter headers and country rows. LetterIndexAdapter decides which
     * positions are which and calls the matching create/bind pair.
     */
    class CountryAdapter extends LetterIndexAdapter<RecyclerView.ViewHolder> {

        public CountryAdapter(List<Country> entities) {
            super(entities);
        }

        @Override
        public RecyclerView.ViewHolder createCountryHolder(ViewGroup parent, int viewType) {
            return new com.torravel.foreign.other.widget.slidebar.CountryViewHolder(getLayoutInflater().inflate(R.layout.item_country_large_padding, parent, false));
        }

        @Override
        public void bindCountryHolder(RecyclerView.ViewHolder holder, com.torravel.foreign.other.widget.slidebar.SortEntity entity, int position) {
            com.torravel.foreign.other.widget.slidebar.CountryViewHolder countryHolder = (com.torravel.foreign.other.widget.slidebar.CountryViewHolder) holder;
            final Country country = (Country) entity;
            countryHolder.nameTv.setText(country.countryName);
            countryHolder.codeTv.setText(country.code);
            // 下一项是字母标题时隐藏分割线
            if (position + 1 < items.size()) {
                if (getEntityType(position + 1) == 0) {
                    countryHolder.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    countryHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }
            // Each bind installs a new listener that captures this row's country, so a recycled
            // holder always returns the country it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("country", country);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder createLetterHolder(ViewGroup parent, int viewType) {
            return new com.torravel.foreign.other.widget.slidebar.LetterViewHolder(getLayoutInflater().inflate(R.layout.item_letter, parent, false));
        }

        /**
         * Headers show the entity's letter in upper case, whatever case it is stored in.
         */
        @Override
        public void bindLetterHolder(RecyclerView.ViewHolder holder, LetterIndexAdapter.LetterEntity entity, int p) {
            ((com.torravel.foreign.other.widget.slidebar.LetterViewHolder) holder).letterTv.setText(entity.letter.toUpperCase());
        }
    }
}
