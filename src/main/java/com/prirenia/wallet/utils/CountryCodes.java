/*
 * Builds a fixed, ordered table of Country records keyed by three-letter code, and hands callers
 * copies of it as a list. The table is built once, when the class is initialized. The static
 * initializer fills one shared LinkedHashMap, and getCountries reads its values in insertion
 * order, so the list comes back sorted by English display name rather than by code. Nothing in the
 * class writes to the map after initialization, so every call to getCountries sees the same
 * entries in the same order. Each call returns a new ArrayList, but the Country objects inside it
 * are the ones the map holds.
 */
package com.prirenia.wallet.utils;

import com.prirenia.wallet.data.models.Country;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared final, so the table and its ordering cannot be changed by subclassing. All behaviour
 * lives in static members, and no instance state is used.
 */
public final class CountryCodes {

    /**
     * A LinkedHashMap is used rather than a HashMap because getCountries exposes its iteration
     * order; a HashMap would return the entries in hash order. In each entry the key repeats the
     * code passed as the second Country argument, so a code can appear only once. Putting an
     * existing key again would replace its Country but keep the entry's original position. The map
     * is private and is only read by getCountries.
     */
    private static final Map<String, Country> countries = new LinkedHashMap<>();

    static {
        // The JVM runs this static block once, during class initialization, and finishes it before
        // getCountries can run, so the map is fully populated before any read. Entries are written
        // in alphabetical order of their display names, and callers get that written order. A new
        // entry must therefore go at its alphabetical place among these lines, not at the end.
        // Each Country takes a display name, its three-letter code and an integer.
        countries.put("AFG", new Country("Afghanistan", "AFG", 4));
        // Non-ASCII letters in names are written as Unicode escapes, which the Java compiler turns
        // into the real characters before parsing. This keeps the source pure ASCII, so the names
        // come out the same whatever encoding the build reads the file with. This entry's integer,
        // 248, falls between 4 and 8 in the list, which shows that the integer column does not
        // follow list order.
        countries.put("ALA", new Country("\u00c5land Islands", "ALA", 248));
        countries.put("ALB", new Country("Albania", "ALB", 8));
        // Placement follows the English name, not the code. DZA sits right after ALB because
        // Algeria follows Albania alphabetically, while sorting by code would push it far down
        // among the D codes.
        countries.put("DZA", new Country("Algeria", "DZA", 12));
        countries.put("ASM", new Country("American Samoa", "ASM", 16));
        countries.put("AND", new Country("Andorra", "AND", 20));
        countries.put("AGO", new Country("Angola", "AGO", 24));
        // Anguilla's 660 sits between Angola's 24 and Antarctica's 10. Any code that needs entries
        // ordered by this integer has to sort them itself; the list order will not provide it.
        countries.put("AIA", new Country("Anguilla", "AIA", 660));
        countries.put("ATA", new Country("Antarctica", "ATA", 10));
        countries.put("ATG", new Country("Antigua and Barbuda", "ATG", 28));
        countries.put("ARG", new Country("Argentina", "ARG", 32));
        countries.put("ARM", new Country("Armenia", "ARM", 51));
        countries.put("ABW", new Country("Aruba", "ABW", 533));
        countries.put("AUS", new Country("Australia", "AUS", 36));
        countries.put("AUT", new Country("Austria", "AUT", 40));
        countries.put("AZE", new Country("Azerbaijan", "AZE", 31));
        countries.put("BHS", new Country("Bahamas", "BHS", 44));
        countries.put("BHR", new Country("Bahrain", "BHR", 48));
        countries.put("BGD", new Country("Bangladesh", "BGD", 50));
        countries.put("BRB", new Country("Barbados", "BRB", 52));
        countries.put("BLR", new Country("Belarus", "BLR", 112));
        countries.put("BEL", new Country("Belgium", "BEL", 56));
        countries.put("BLZ", new Country("Belize", "BLZ", 84));
        countries.put("BEN", new Country("Benin", "BEN", 204));
        countries.put("BMU", new Country("Bermuda", "BMU", 60));
        countries.put("BTN", new Country("Bhutan", "BTN", 64));
        // The parenthetical qualifier is part of the display string. The name's first word still
        // sets its alphabetical position, so this entry stays among the B names.
        countries.put("BOL", new Country("Bolivia (Plurinational State of)", "BOL", 68));
        countries.put("BES", new Country("Bonaire, Sint Eustatius and Saba", "BES", 535));
        countries.put("BIH", new Country("Bosnia and Herzegovina", "BIH", 70));
        countries.put("BWA", new Country("Botswana", "BWA", 72));
        countries.put("BVT", new Country("Bouvet Island", "BVT", 74));
        countries.put("BRA", new Country("Brazil", "BRA", 76));
        countries.put("IOT", new Country("British Indian Ocean Territory", "IOT", 86));
        countries.put("BRN", new Country("Brunei Darussalam", "BRN", 96));
        countries.put("BGR", new Country("Bulgaria", "BGR", 100));
        countries.put("BFA", new Country("Burkina Faso", "BFA", 854));
        countries.put("BDI", new Country("Burundi", "BDI", 108));
        countries.put("CPV", new Country("Cabo Verde", "CPV", 132));
        countries.put("KHM", new Country("Cambodia", "KHM", 116));
        countries.put("CMR", new Country("Cameroon", "CMR", 120));
        countries.put("CAN", new Country("Canada", "CAN", 124));
        countries.put("CYM", new Country("Cayman Islands", "CYM", 136));
        countries.put("CAF", new Country("Central African Republic", "CAF", 140));
        countries.put("TCD", new Country("Chad", "TCD", 148));
        countries.put("CHL", new Country("Chile", "CHL", 152));
        countries.put("CHN", new Country("China", "CHN", 156));
        countries.put("CXR", new Country("Christmas Island", "CXR", 162));
        countries.put("CCK", new Country("Cocos (Keeling) Islands", "CCK", 166));
        countries.put("COL", new Country("Colombia", "COL", 170));
        countries.put("COM", new Country("Comoros", "COM", 174));
        countries.put("COG", new Country("Congo", "COG", 178));
        countries.put("COD", new Country("Congo (Democratic Republic of the)", "COD", 180));
        countries.put("COK", new Country("Cook Islands", "COK", 184));
        countries.put("CRI", new Country("Costa Rica", "CRI", 188));
        // The escaped character counts as part of the name's spelling when choosing its place.
        // That puts this entry after Costa Rica and before Croatia.
        countries.put("CIV", new Country("C\u00f4te d'Ivoire", "CIV", 384));
        countries.put("HRV", new Country("Croatia", "HRV", 191));
        countries.put("CUB", new Country("Cuba", "CUB", 192));
        countries.put("CUW", new Country("Cura\u00e7ao", "CUW", 531));
        countries.put("CYP", new Country("Cyprus", "CYP", 196));
        countries.put("CZE", new Country("Czechia", "CZE", 203));
        countries.put("DNK", new Country("Denmark", "DNK", 208));
        countries.put("DJI", new Country("Djibouti", "DJI", 262));
        countries.put("DMA", new Country("Dominica", "DMA", 212));
        countries.put("DOM", new Country("Dominican Republic", "DOM", 214));
        countries.put("ECU", new Country("Ecuador", "ECU", 218));
        countries.put("EGY", new Country("Egypt", "EGY", 818));
        countries.put("SLV", new Country("El Salvador", "SLV", 222));
        countries.put("GNQ", new Country("Equatorial Guinea", "GNQ", 226));
        countries.put("ERI", new Country("Eritrea", "ERI", 232));
        countries.put("EST", new Country("Estonia", "EST", 233));
        countries.put("ETH", new Country("Ethiopia", "ETH", 231));
        countries.put("FLK", new Country("Falkland Islands (Malvinas)", "FLK", 238));
        countries.put("FRO", new Country("Faroe Islands", "FRO", 234));
        countries.put("FJI", new Country("Fiji", "FJI", 242));
        countries.put("FIN", new Country("Finland", "FIN", 246));
        countries.put("FRA", new Country("France", "FRA", 250));
        countries.put("GUF", new Country("French Guiana", "GUF", 254));
        countries.put("PYF", new Country("French Polynesia", "PYF", 258));
        countries.put("ATF", new Country("French Southern Territories", "ATF", 260));
        countries.put("GAB", new Country("Gabon", "GAB", 266));
        countries.put("GMB", new Country("Gambia", "GMB", 270));
        countries.put("GEO", new Country("Georgia", "GEO", 268));
        // Germany sits among the G names although its code DEU begins with D. A caller cannot use
        // an entry's position to find it by code.
        countries.put("DEU", new Country("Germany", "DEU", 276));
        countries.put("GHA", new Country("Ghana", "GHA", 288));
        countries.put("GIB", new Country("Gibraltar", "GIB", 292));
        countries.put("GRC", new Country("Greece", "GRC", 300));
        countries.put("GRL", new Country("Greenland", "GRL", 304));
        countries.put("GRD", new Country("Grenada", "GRD", 308));
        countries.put("GLP", new Country("Guadeloupe", "GLP", 312));
        countries.put("GUM", new Country("Guam", "GUM", 316));
        countries.put("GTM", new Country("Guatemala", "GTM", 320));
        countries.put("GGY", new Country("Guernsey", "GGY", 831));
        countries.put("GIN", new Country("Guinea", "GIN", 324));
        countries.put("GNB", new Country("Guinea-Bissau", "GNB", 624));
        countries.put("GUY", new Country("Guyana", "GUY", 328));
        countries.put("HTI", new Country("Haiti", "HTI", 332));
        countries.put("HMD", new Country("Heard Island and McDonald Islands", "HMD", 334));
        countries.put("VAT", new Country("Holy See", "VAT", 336));
        countries.put("HND", new Country("Honduras", "HND", 340));
        countries.put("HKG", new Country("Hong Kong", "HKG", 344));
        countries.put("HUN", new Country("Hungary", "HUN", 348));
        countries.put("ISL", new Country("Iceland", "ISL", 352));
        countries.put("IND", new Country("India", "IND", 356));
        countries.put("IDN", new Country("Indonesia", "IDN", 360));
        countries.put("IRN", new Country("Iran (Islamic Republic of)", "IRN", 364));
        countries.put("IRQ", new Country("Iraq", "IRQ", 368));
        countries.put("IRL", new Country("Ireland", "IRL", 372));
        countries.put("IMN", new Country("Isle of Man", "IMN", 833));
        countries.put("ISR", new Country("Israel", "ISR", 376));
        countries.put("ITA", new Country("Italy", "ITA", 380));
        countries.put("JAM", new Country("Jamaica", "JAM", 388));
        countries.put("JPN", new Country("Japan", "JPN", 392));
        countries.put("JEY", new Country("Jersey", "JEY", 832));
        countries.put("JOR", new Country("Jordan", "JOR", 400));
        countries.put("KAZ", new Country("Kazakhstan", "KAZ", 398));
        countries.put("KEN", new Country("Kenya", "KEN", 404));
        countries.put("KIR", new Country("Kiribati", "KIR", 296));
        // The two Korea entries differ only by their parenthetical, and they have different keys,
        // PRK and KOR. Both therefore exist as separate map entries. If they shared a key, the
        // second put would overwrite the first.
        countries.put("PRK", new Country("Korea (Democratic People's Republic of)", "PRK", 408));
        countries.put("KOR", new Country("Korea (Republic of)", "KOR", 410));
        countries.put("KWT", new Country("Kuwait", "KWT", 414));
        countries.put("KGZ", new Country("Kyrgyzstan", "KGZ", 417));
        countries.put("LAO", new Country("Lao People's Democratic Republic", "LAO", 418));
        countries.put("LVA", new Country("Latvia", "LVA", 428));
        countries.put("LBN", new Country("Lebanon", "LBN", 422));
        countries.put("LSO", new Country("Lesotho", "LSO", 426));
        countries.put("LBR", new Country("Liberia", "LBR", 430));
        countries.put("LBY", new Country("Libya", "LBY", 434));
        countries.put("LIE", new Country("Liechtenstein", "LIE", 438));
        countries.put("LTU", new Country("Lithuania", "LTU", 440));
        countries.put("LUX", new Country("Luxembourg", "LUX", 442));
        countries.put("MAC", new Country("Macao", "MAC", 446));
        countries.put("MKD", new Country("Macedonia (the former Yugoslav Republic of)", "MKD", 807));
        countries.put("MDG", new Country("Madagascar", "MDG", 450));
        countries.put("MWI", new Country("Malawi", "MWI", 454));
        countries.put("MYS", new Country("Malaysia", "MYS", 458));
        countries.put("MDV", new Country("Maldives", "MDV", 462));
        countries.put("MLI", new Country("Mali", "MLI", 466));
        countries.put("MLT", new Country("Malta", "MLT", 470));
        countries.put("MHL", new Country("Marshall Islands", "MHL", 584));
        countries.put("MTQ", new Country("Martinique", "MTQ", 474));
        countries.put("MRT", new Country("Mauritania", "MRT", 478));
        countries.put("MUS", new Country("Mauritius", "MUS", 480));
        countries.put("MYT", new Country("Mayotte", "MYT", 175));
        countries.put("MEX", new Country("Mexico", "MEX", 484));
        countries.put("FSM", new Country("Micronesia (Federated States of)", "FSM", 583));
        countries.put("MDA", new Country("Moldova (Republic of)", "MDA", 498));
        countries.put("MCO", new Country("Monaco", "MCO", 492));
        countries.put("MNG", new Country("Mongolia", "MNG", 496));
        countries.put("MNE", new Country("Montenegro", "MNE", 499));
        countries.put("MSR", new Country("Montserrat", "MSR", 500));
        countries.put("MAR", new Country("Morocco", "MAR", 504));
        countries.put("MOZ", new Country("Mozambique", "MOZ", 508));
        countries.put("MMR", new Country("Myanmar", "MMR", 104));
        countries.put("NAM", new Country("Namibia", "NAM", 516));
        countries.put("NRU", new Country("Nauru", "NRU", 520));
        countries.put("NPL", new Country("Nepal", "NPL", 524));
        countries.put("NLD", new Country("Netherlands", "NLD", 528));
        countries.put("NCL", new Country("New Caledonia", "NCL", 540));
        countries.put("NZL", new Country("New Zealand", "NZL", 554));
        countries.put("NIC", new Country("Nicaragua", "NIC", 558));
        countries.put("NER", new Country("Niger", "NER", 562));
        countries.put("NGA", new Country("Nigeria", "NGA", 566));
        countries.put("NIU", new Country("Niue", "NIU", 570));
        countries.put("NFK", new Country("Norfolk Island", "NFK", 574));
        countries.put("MNP", new Country("Northern Mariana Islands", "MNP", 580));
        countries.put("NOR", new Country("Norway", "NOR", 578));
        countries.put("OMN", new Country("Oman", "OMN", 512));
        countries.put("PAK", new Country("Pakistan", "PAK", 586));
        countries.put("PLW", new Country("Palau", "PLW", 585));
        // Commas are allowed inside display names and are stored as written. Anything that splits
        // names on commas would break this entry and the others that contain one.
        countries.put("PSE", new Country("Palestine, State of", "PSE", 275));
        countries.put("PAN", new Country("Panama", "PAN", 591));
        countries.put("PNG", new Country("Papua New Guinea", "PNG", 598));
        countries.put("PRY", new Country("Paraguay", "PRY", 600));
        countries.put("PER", new Country("Peru", "PER", 604));
        countries.put("PHL", new Country("Philippines", "PHL", 608));
        countries.put("PCN", new Country("Pitcairn", "PCN", 612));
        countries.put("POL", new Country("Poland", "POL", 616));
        countries.put("PRT", new Country("Portugal", "PRT", 620));
        countries.put("PRI", new Country("Puerto Rico", "PRI", 630));
        countries.put("QAT", new Country("Qatar", "QAT", 634));
        countries.put("REU", new Country("R\u00e9union", "REU", 638));
        countries.put("ROU", new Country("Romania", "ROU", 642));
        countries.put("RUS", new Country("Russian Federation", "RUS", 643));
        countries.put("RWA", new Country("Rwanda", "RWA", 646));
        countries.put("BLM", new Country("Saint Barth\u00e9lemy", "BLM", 652));
        countries.put("SHN", new Country("Saint Helena, Ascension and Tristan da Cunha", "SHN", 654));
        countries.put("KNA", new Country("Saint Kitts and Nevis", "KNA", 659));
        countries.put("LCA", new Country("Saint Lucia", "LCA", 662));
        countries.put("MAF", new Country("Saint Martin (French part)", "MAF", 663));
        countries.put("SPM", new Country("Saint Pierre and Miquelon", "SPM", 666));
        countries.put("VCT", new Country("Saint Vincent and the Grenadines", "VCT", 670));
        countries.put("WSM", new Country("Samoa", "WSM", 882));
        countries.put("SMR", new Country("San Marino", "SMR", 674));
        countries.put("STP", new Country("Sao Tome and Principe", "STP", 678));
        countries.put("SAU", new Country("Saudi Arabia", "SAU", 682));
        countries.put("SEN", new Country("Senegal", "SEN", 686));
        countries.put("SRB", new Country("Serbia", "SRB", 688));
        countries.put("SYC", new Country("Seychelles", "SYC", 690));
        countries.put("SLE", new Country("Sierra Leone", "SLE", 694));
        countries.put("SGP", new Country("Singapore", "SGP", 702));
        countries.put("SXM", new Country("Sint Maarten (Dutch part)", "SXM", 534));
        countries.put("SVK", new Country("Slovakia", "SVK", 703));
        countries.put("SVN", new Country("Slovenia", "SVN", 705));
        countries.put("SLB", new Country("Solomon Islands", "SLB", 90));
        countries.put("SOM", new Country("Somalia", "SOM", 706));
        countries.put("ZAF", new Country("South Africa", "ZAF", 710));
        countries.put("SGS", new Country("South Georgia and the South Sandwich Islands", "SGS", 239));
        countries.put("SSD", new Country("South Sudan", "SSD", 728));
        countries.put("ESP", new Country("Spain", "ESP", 724));
        countries.put("LKA", new Country("Sri Lanka", "LKA", 144));
        countries.put("SDN", new Country("Sudan", "SDN", 729));
        countries.put("SUR", new Country("Suriname", "SUR", 740));
        countries.put("SJM", new Country("Svalbard and Jan Mayen", "SJM", 744));
        countries.put("SWZ", new Country("Swaziland", "SWZ", 748));
        countries.put("SWE", new Country("Sweden", "SWE", 752));
        // Switzerland is filed under S by its English name, even though its code CHE would put it
        // among the C codes.
        countries.put("CHE", new Country("Switzerland", "CHE", 756));
        countries.put("SYR", new Country("Syrian Arab Republic", "SYR", 760));
        countries.put("TWN", new Country("Taiwan, Province of China", "TWN", 158));
        countries.put("TJK", new Country("Tajikistan", "TJK", 762));
        countries.put("TZA", new Country("Tanzania, United Republic of", "TZA", 834));
        countries.put("THA", new Country("Thailand", "THA", 764));
        countries.put("TLS", new Country("Timor-Leste", "TLS", 626));
        countries.put("TGO", new Country("Togo", "TGO", 768));
        countries.put("TKL", new Country("Tokelau", "TKL", 772));
        countries.put("TON", new Country("Tonga", "TON", 776));
        countries.put("TTO", new Country("Trinidad and Tobago", "TTO", 780));
        countries.put("TUN", new Country("Tunisia", "TUN", 788));
        countries.put("TUR", new Country("Turkey", "TUR", 792));
        countries.put("TKM", new Country("Turkmenistan", "TKM", 795));
        countries.put("TCA", new Country("Turks and Caicos Islands", "TCA", 796));
        countries.put("TUV", new Country("Tuvalu", "TUV", 798));
        countries.put("UGA", new Country("Uganda", "UGA", 800));
        countries.put("UKR", new Country("Ukraine", "UKR", 804));
        countries.put("ARE", new Country("United Arab Emirates", "ARE", 784));
        // The long formal name decides the position here, so GBR comes among the U names, just
        // before USA.
        countries.put("GBR", new Country("United Kingdom of Great Britain and Northern Ireland", "GBR", 826));
        countries.put("USA", new Country("United States of America", "USA", 840));
        countries.put("UMI", new Country("United States Minor Outlying Islands", "UMI", 581));
        countries.put("URY", new Country("Uruguay", "URY", 858));
        countries.put("UZB", new Country("Uzbekistan", "UZB", 860));
        countries.put("VUT", new Country("Vanuatu", "VUT", 548));
        countries.put("VEN", new Country("Venezuela (Bolivarian Republic of)", "VEN", 862));
        // Viet Nam is spelled as two words and is placed by that spelling, after Venezuela and
        // before the two Virgin Islands entries.
        countries.put("VNM", new Country("Viet Nam", "VNM", 704));
        countries.put("VGB", new Country("Virgin Islands (British)", "VGB", 92));
        countries.put("VIR", new Country("Virgin Islands (U.S.)", "VIR", 850));
        countries.put("WLF", new Country("Wallis and Futuna", "WLF", 876));
        countries.put("ESH", new Country("Western Sahara", "ESH", 732));
        countries.put("YEM", new Country("Yemen", "YEM", 887));
        countries.put("ZMB", new Country("Zambia", "ZMB", 894));
        // This is the last insertion, so Zimbabwe is the final element of every list getCountries
        // returns.
        countries.put("ZWE", new Country("Zimbabwe", "ZWE", 716));
    }

    /**
     * Returns a snapshot list. The ArrayList constructor copies the map's values view into a new
     * backing array, so adding, removing or reordering elements of the returned list never changes
     * the map, and each call allocates a fresh list. The elements are the same Country references
     * the map holds, not copies. If a Country object can be changed, a change made through the
     * returned list would be seen by later callers.
     */
    public static List<Country> getCountries() {
        // Wrapping values() in an ArrayList, instead of returning the view directly, gives callers
        // indexed access, which a plain Collection does not have. It also keeps the order fixed to
        // the static block's insertion sequence.
        return new ArrayList<>(countries.values());
    }
}
