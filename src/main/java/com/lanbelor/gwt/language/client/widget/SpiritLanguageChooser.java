/*
 * Shows a country chooser and a language chooser, built from a language configuration XML that the
 * server returns for an application, and passes language changes on to registered listeners. The
 * only instance comes from getInstance. The constructor sends the asynchronous configure request,
 * and LanguageLoader.onSuccess parses the reply and hands it to init. Until that reply arrives
 * both choosers are null, so the getters return fixed fallbacks. The widget listens to its own
 * LanguageChooser and forwards both initial and later language events to its listener list as
 * onLanguageChange calls.
 */
package com.lanbelor.gwt.language.client.widget;

import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.lanbelor.gwt.language.client.dataobject.Country;
import com.lanbelor.gwt.language.client.dataobject.Language;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.language.client.listener.CountryChangeListener;
import com.lanbelor.gwt.language.client.listener.LanguageChangeListener;
import com.lanbelor.gwt.language.client.rpc.LanguageLoaderService;
import com.lanbelor.gwt.rpc.client.MessagePopupCallback;

import java.util.ArrayList;
import java.util.List;

public class SpiritLanguageChooser extends Grid implements LanguageChangeListener {

    /**
     * Shared instance; the arguments of getInstance only take effect on the call that creates it.
     */
    private static SpiritLanguageChooser instance = null;

    /**
     * True shows the country and language choosers side by side; false shrinks the grid to one
     * cell holding only the language chooser.
     */
    private boolean isCountryLanguageChooser = true;

    private String applicationName = null;

    private String path = null;

    private String file = null;

    private String defaultCountry = null;

    private String defaultLanguage = null;

    private Country[] countries = null;

    private Language[] languages = null;

    private CountryChooser countryChooser = null;

    private LanguageChooser languageChooser = null;

    /**
     * Notified by changeLanguage; addLanguageChangeListener keeps null and equal entries out.
     */
    private final List<LanguageChangeListener> languageChangeListener = new ArrayList<LanguageChangeListener>();

    /**
     * This method creates a singleton instance of {@link SpiritLanguageChooser}. 
     **/
    public static SpiritLanguageChooser getInstance(boolean isCountryLanguageChooser, String applicationName, String path, String file, String defaultCountry,
            String defaultLanguage) {
        if (instance == null) {
            synchronized (SpiritLanguageChooser.class) {
                // If the constructor throws, the trace is printed, instance stays null and null is
                // returned, so a later call tries to construct again.
                if (instance == null) {
                    try {
                        instance = new SpiritLanguageChooser(isCountryLanguageChooser, applicationName, path, file, defaultCountry, defaultLanguage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    private SpiritLanguageChooser(boolean isCountryLanguageChooser, String applicationName, String path, String file, String defaultCountry, String defaultLanguage) {
        // One row with two cells: cell 0 holds the country chooser and cell 1 the language
        // chooser; init resizes to one cell when countries are hidden.
        super(1, 2);
        setCellPadding(0);
        setCellSpacing(0);
        this.isCountryLanguageChooser = isCountryLanguageChooser;
        this.applicationName = applicationName;
        this.path = path;
        this.file = file;
        this.defaultCountry = defaultCountry;
        this.defaultLanguage = defaultLanguage;
        // The choosers and arrays stay null until this reply arrives, because init runs from the
        // callback and not from the constructor.
        LanguageLoaderService.Util.getInstance().configure(applicationName, new MessagePopupCallback(new LanguageLoader()));
    }

    class LanguageLoader implements AsyncCallback<String> {

        @Override
        public void onFailure(Throwable caught) {
        }

        @Override
        public void onSuccess(String result) {
            // The configuration arrives as an XML string and is parsed on the client before the
            // choosers are built.
            init(XMLParser.parse(result));
        }
    }

    private void init(Document xml) {
        // Reads only the language elements inside the first "languages" element and makes one
        // Language per element, in document order.
        NodeList language = ((Element) xml.getDocumentElement().getElementsByTagName("languages").item(0)).getElementsByTagName("language");
        languages = new Language[language.getLength()];
        for (int i = 0; i < languages.length; i++) {
            languages[i] = new Language((Element) language.item(i));
        }
        languageChooser = new LanguageChooser(applicationName, path, file, languages, defaultLanguage);
        languageChooser.addLanguageChangeListener(this);

        NodeList country = ((Element) xml.getDocumentElement().getElementsByTagName("countries").item(0)).getElementsByTagName("country");
        // The codes come from the first "countries" element, but each Country is built from a
        // matching "country" element anywhere in the document. If "DE" is listed and a second "DE"
        // element appears later, the later one wins because the inner loop keeps overwriting. A
        // code with no match leaves that slot null.
        NodeList allCountries = xml.getDocumentElement().getElementsByTagName("country");
        countries = new Country[country.getLength()];
        for (int i = 0; i < countries.length; i++) {
            for (int j = 0; j < allCountries.getLength(); j++) {
                if (((Element) allCountries.item(j)).getAttribute("code").equals(((Element) country.item(i)).getAttribute("code"))) {
                    countries[i] = new Country((Element) allCountries.item(j));
                }
            }
        }
        countryChooser = new CountryChooser(countries, defaultCountry);
        // Picking a country replaces the languages offered by the language chooser with that
        // country's languages.
        countryChooser.addContryChangeListener(new CountryChangeListener() {
            @Override
            public void onCountryChange(Language[] languages) {
                languageChooser.initLanguage(languages);
            }
        });

        if (isCountryLanguageChooser) {
            this.setWidget(0, 0, countryChooser);
            this.setWidget(0, 1, languageChooser);
        } else {
            resize(1, 1);
            this.setWidget(0, 0, languageChooser);
        }
    }

    public void addLanguageChangeListener(LanguageChangeListener listener) {
        if (listener == null) {
            return;
        }
        // If properties are already loaded, the new listener at once gets the current code,
        // direction and properties, so a listener added after loading still starts in sync.
        if (!this.languageChangeListener.contains(listener)) {
            this.languageChangeListener.add(listener);
            if (getMainLanguageProperties() != null) {
                listener.onLanguageInitialRecieve(getLanguageCode(), getDirection(), getMainLanguageProperties());
            }
        }
    }

    public void removeLanguageChangeListener(LanguageChangeListener listener) {
        if (listener == null) {
            return;
        }
        this.languageChangeListener.remove(listener);
    }

    public void clearListener() {
        languageChangeListener.clear();
    }

    /**
     * Before the configuration has loaded, this returns "US".
     */
    public String getCountryCode() {
        if (countryChooser == null) {
            return "US";
        }
        return countryChooser.getSelectedCountryCode();
    }

    /**
     * Before loading, this returns "en"; getDirection likewise returns LTR.
     */
    public String getLanguageCode() {
        if (languageChooser == null) {
            return "en";
        }
        return languageChooser.getSelectedLanguageCode();
    }

    public HasDirection.Direction getDirection() {
        if (languageChooser == null) {
            return HasDirection.Direction.LTR;
        }
        return languageChooser.getSelectedLanguageDirection();
    }

    /**
     * Null until init has built the language chooser, so addLanguageChangeListener skips the
     * initial callback in that case.
     */
    public LanguageProperties getMainLanguageProperties() {
        if (languageChooser == null) {
            return null;
        }
        return languageChooser.getMainLanguageProperties();
    }

    public CountryChooser getCountryChooserInstance() {
        // Each call builds a new CountryChooser from the arrays filled by init; before init those
        // arrays are null.
        return new CountryChooser(countries, defaultCountry);
    }

    public LanguageChooser getLanguageChooserInstance() {
        return new LanguageChooser(languages, defaultLanguage);
    }

    @Override
    public void onLanguageInitialRecieve(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties) {
        changeLanguage(selectedLanguageCode, direction, languageProperties);
    }

    @Override
    public void onLanguageChange(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties) {
        changeLanguage(selectedLanguageCode, direction, languageProperties);
    }

    /**
     * Both the initial and the changed event reach listeners as onLanguageChange, and null entries
     * are skipped.
     */
    private void changeLanguage(String selectedLanguageCode, HasDirection.Direction direction, LanguageProperties languageProperties) {
        for (final LanguageChangeListener listener : languageChangeListener) {
            if (listener != null) {
                listener.onLanguageChange(selectedLanguageCode, direction, languageProperties);
            }
        }
    }
}
