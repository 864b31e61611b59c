/*
 * Translates between Olson (IANA) time zone IDs and .NET time zone names using three parallel
 * string arrays. The same index in each array describes one zone: its Olson ID, its .NET name, and
 * that .NET name prefixed with a country and a hyphen. The constructor walks the arrays once and
 * fills three per-instance hash maps, one for each lookup direction, and the getters hand out
 * those maps for callers to query with get. Several entries repeat a key, so each map can hold
 * fewer entries than the arrays, and for a repeated key the pair with the highest index is the one
 * kept.
 */
package com.quaranix.spark.util;

import java.util.HashMap;
import java.util.Map;

/**
 * No map is static: every new instance rebuilds all three maps from the shared static arrays,
 * which are never changed after class loading. Every instance therefore holds the same contents,
 * and a caller that looks up often can keep one instance instead of constructing one per lookup.
 */
public class TimeZoneHelper
{

    /**
     * The master index list. Its length decides how many positions the constructor reads from all
     * three arrays, so an entry added here needs a partner at the same position in
     * dotNetTimeZoneNames and dotNetCountryMappedTimeZone; if a partner array is shorter, the
     * constructor throws ArrayIndexOutOfBoundsException. The region comments only group entries,
     * and order matters only through pairing and the last-wins rule for repeated IDs. For example,
     * Asia/Yakutsk appears first paired with Transbaikal Standard Time and later with Yakutsk
     * Standard Time, so the forward map ends up with Yakutsk Standard Time. The Etc IDs use
     * inverted signs: Etc/GMT+12 is twelve hours behind UTC and pairs with Dateline Standard Time,
     * while Etc/GMT-12 pairs with UTC+12.
     */
    private static final String[] olsonTimeZoneNames = new String[] {
        // North Africa
        "Africa/Algiers",
        // South America - part 1
        "America/Argentina/Buenos_Aires", 
        // Australia
        "Australia/Perth", "Australia/Eucla",
        "Australia/Darwin", "Australia/Adelaide",
        "Australia/Brisbane", "Australia/Sydney",
        "Australia/Lord_Howe",
        // Europe
        "Europe/Vienna",
        // Asia / Europe
        "Asia/Bahrain", "Europe/Brussels",
        // South America - part 2
        "America/La_Paz", "America/Noronha", "America/Bahia", "America/Manaus", "America/Cuiaba", "America/Rio_Branco",
        "America/Santiago", "Pacific/Easter",
        // Asia
        "Asia/Shanghai",
        // South America - part 3
        "America/Bogota",
        // Central America
        "America/Costa_Rica",
        // Europe
        "Europe/Copenhagen",
        // Central America
        "America/Dominica",
        // Central America
        "America/Santo_Domingo",
        // South America - part 4
        "America/Guayaquil", "Pacific/Galapagos",
        // North Africa
        "Africa/Cairo",
        // Central America
        "America/El_Salvador",
        // Europe
        "Europe/Tallinn", "Europe/Helsinki", "Europe/Paris", "Europe/Berlin", "Europe/Athens",
        // Central America
        "America/Guatemala",
        // Asia
        "Asia/Hong_Kong", "Asia/Kolkata", "Asia/Jakarta",
        // Europe
        "Europe/Dublin",
        // Asia
        "Asia/Jerusalem",
        // Europe
        "Europe/Rome",
        // Central America
        "America/Jamaica",
        // Asia
        "Asia/Tokyo", "Asia/Pyongyang", "Asia/Seoul",
        // Middle East
        "Asia/Kuwait",
        // North Africa
        "Africa/Tripoli",
        // Europe
        "Europe/Vilnius",
        // Asia
        "Asia/Kuala_Lumpur",
        // Central / North America
        "America/Mexico_City", "America/Matamoros", "America/Chihuahua", "America/Ojinaga", "America/Tijuana",
        // North Africa
        "Africa/Casablanca",
        // Europe
        "Europe/Amsterdam",
        // Australia/New Zealand
        "Pacific/Auckland", "Pacific/Chatham",
        // Europe
        "Europe/Oslo",
        // Middle East
        "Asia/Muscat",
        // Asia
        "Asia/Karachi",
        // Central America
        "America/Panama",
        // South America
        "America/Asuncion",
        // South America
        "America/Lima",
        // Europe
        "Europe/Warsaw",
        // Atlantic Ocean
        "Atlantic/Azores", "Atlantic/Madeira",
        // Middle East
        "Asia/Qatar",
        // Europe
        "Europe/Bucharest",
        // Middle East
        "Asia/Riyadh",
        // Asia
        "Asia/Singapore",
        // Europe
        "Europe/Bratislava",
        // South Africa
        "Africa/Johannesburg",
        // North Africa
        "Africa/Khartoum",
        // North Africa
        "Africa/Ceuta",
        // Atlantic Ocean
        "Atlantic/Canary",
        // Asia
        "Asia/Colombo",
        // South Africa
        "Africa/Mbabane",
        // Europe
        "Europe/Stockholm", "Europe/Zurich",
        // Asia
        "Asia/Taipei", "Asia/Bangkok",
        // Central America
        "America/Port_of_Spain",
        // North Africa
        "Africa/Tunis",
        // Europe
        "Europe/Istanbul",
        // Middle East
        "Asia/Dubai",
        // Europe
        "Europe/London",
        // South America
        "America/Montevideo",
        // Asia
        "Asia/Ho_Chi_Minh",
        // Europe
        "Europe/Vatican",
        // North America
        "America/Atikokan", "America/Blanc-Sablon", "America/Halifax", "America/Edmonton", "America/Dawson_Creek", "America/Winnipeg",
        "America/Toronto", "America/Regina", "America/St_Johns", "America/Vancouver",
        // United States
        "America/Adak", "America/Metlakatla", "America/Anchorage", "America/Denver", "America/Chicago", "America/New_York",
        "America/Los_Angeles", "America/Phoenix", "Pacific/Honolulu",
       // Russia
        "Asia/Anadyr", "Asia/Yakutsk", "Asia/Irkutsk", "Asia/Krasnoyarsk", "Asia/Magadan",
        "Asia/Novosibirsk", "Asia/Omsk", "Asia/Sakhalin", "Asia/Kamchatka", "Asia/Vladivostok", "Asia/Yekaterinburg",
        "Europe/Moscow", "Europe/Kaliningrad", "Europe/Samara", "Europe/Volgograd",
        // Australia/New Zealand - part 2
        "Australia/Hobart",
        // Asia - part 2
        "Asia/Makassar", "Asia/Jayapura",
        // Mexico
        "America/Hermosillo",
        // Philippines
        "Asia/Manila",
        // United Kingdom (Belfast)
        "Europe/Belfast",
        // UTC-12
        "Etc/GMT+12",
        // South America - part 5
        "America/Caracas",
        //Greenland
        "America/Godthab",
        //Atlantic Ocean
        "Atlantic/Cape_Verde",
        //West Africa
        "Africa/Monrovia",
        //South African - Part 2
        "Africa/Windhoek",
        //Middle East - part 2
        "Asia/Amman", "Asia/Beirut", "Asia/Damascus", "Asia/Baghdad",
        //Europe - part 2
        "Europe/Minsk",
        //East Africa
        "Africa/Nairobi",
        //Middle East - part 3
        "Asia/Tehran", "Asia/Baku",
        //Indian Ocean
        "Indian/Mauritius",
        //Middle East - part 4
        "Asia/Tbilisi", "Asia/Yerevan", "Asia/Kabul",
        //Asia - part 4
        "Asia/Tashkent", "Asia/Colombo", "Asia/Kathmandu", "Asia/Almaty", "Asia/Dhaka", "Asia/Rangoon",
        "Asia/Ulaanbaatar",
        //Pacific Ocean
        "Pacific/Guadalcanal", "Pacific/Fiji", "Pacific/Tongatapu", "Pacific/Apia", "Pacific/Kiritimati",
        //Asia - part 5
        "Asia/Pyongyang",
        // South America - part 6
        "America/Sao_Paulo", "America/Fortaleza", 
        // UTC+12
        "Etc/GMT-12",
        // Additional zones
        "Europe/Bucharest", "Etc/GMT+11", "America/Indianapolis", "Pacific/Guam", "Asia/Yakutsk",
        "America/Cancun", "Asia/Sakhalin", "Asia/Kamchatka", "Etc/UTC",
        "Etc/GMT+2", "Etc/GMT+3", "Etc/GMT+5"
        };

    /**
     * Values of the forward map and keys of the reverse map; entry i is the .NET name for
     * olsonTimeZoneNames[i]. Many names repeat because several Olson zones share one .NET zone, so
     * the reverse map keeps only the Olson ID at the last such index. SA Western Standard Time
     * sits at the positions of America/La_Paz, America/Manaus, America/Dominica,
     * America/Santo_Domingo and America/Port_of_Spain, so reverse lookup returns
     * America/Port_of_Spain. Entries past the length of the Olson array are never read.
     */
    private static final String[] dotNetTimeZoneNames = new String[] {
        // North Africa
        "W. Central Africa Standard Time",
        // South America - part 1
        "Argentina Standard Time",
        // Australia
        "W. Australia Standard Time", "Aus Central W. Standard Time",
        "AUS Central Standard Time", "Cen. Australia Standard Time",
        "E. Australia Standard Time", "AUS Eastern Standard Time",
        "Lord Howe Standard Time",
        // Europe
        "W. Europe Standard Time",
        // Asia / Europe
        "Arab Standard Time", "Central European Standard Time",
        // South America - part 2
        "SA Western Standard Time", "UTC-02", "Bahia Standard Time",
        "SA Western Standard Time", "Central Brazilian Standard Time",
        "SA Pacific Standard Time", "Pacific SA Standard Time",
        "Easter Island Standard Time",
        // Asia
        "China Standard Time",
        // South America - part 3
        "SA Pacific Standard Time",
        // Central America
        "Central America Standard Time",
        // Europe
        "Romance Standard Time",
        // Central America
        "SA Western Standard Time",
        // Central America
        "SA Western Standard Time",
        // South America - part 4
        "SA Pacific Standard Time", "Central America Standard Time",
        // North Africa
        "Egypt Standard Time",
        // Central America
        "Central America Standard Time",
        // Europe
        "FLE Standard Time", "FLE Standard Time", "Romance Standard Time",
        "W. Europe Standard Time", "GTB Standard Time",
        // Central America
        "Central America Standard Time",
        // Asia
        "China Standard Time", "India Standard Time", "SE Asia Standard Time",
        // Europe
        "GMT Standard Time",
        // Asia
        "Israel Standard Time",
        // Europe
        "W. Europe Standard Time",
        // Central America
        "SA Pacific Standard Time",
        // Asia
        "Tokyo Standard Time", "North Korea Standard Time",
        // Asia / Middle East
        "Korea Standard Time", "Arab Standard Time",
        // North Africa
        "Libya Standard Time",
        // Europe
        "FLE Standard Time",
        // Asia
        "Singapore Standard Time",
        // Central / North America
        "Central Standard Time (Mexico)", "Central Standard Time", "Mountain Standard Time (Mexico)",
        "Mountain Standard Time", "Pacific Standard Time (Mexico)",
        // North Africa
        "Morocco Standard Time",
        // Europe
        "Central European Standard Time",
        // Australia/New Zealand 
        "New Zealand Standard Time", "Chatham Islands Standard Time",
        // Europe
        "Central European Standard Time",
        // Middle East - part 2
        "Arabian Standard Time",
        // Asia - part 2
        "Pakistan Standard Time",
        // Central America
        "SA Pacific Standard Time",
        // South America - part 6
        "Paraguay Standard Time",
        // South America
        "SA Pacific Standard Time",
        // Europe
        "Central European Standard Time",
        // Atlantic Ocean
        "Azores Standard Time", "GMT Standard Time",
        // Middle East
        "Arab Standard Time",
        // Europe
        "GTB Standard Time",
        // Middle East / Asia
        "Arab Standard Time", "Singapore Standard Time",
        // Europe
        "Central Europe Standard Time",
        // South Africa
        "South Africa Standard Time",
        // North Africa
        "Sudan Standard Time",
        // Europe
        "Central European Standard Time", "GMT Standard Time",
        // Asia
        "Sri Lanka Standard Time",
        // South Africa
        "South Africa Standard Time",
        // Europe
        "W. Europe Standard Time", "Central European Standard Time",
        // Asia
        "Taipei Standard Time", "SE Asia Standard Time",
        // Central America
        "SA Western Standard Time",
        // North Africa
        "Central European Standard Time",
        // Europe
        "Turkey Standard Time",
        // Middle East
        "Arabian Standard Time",
        // Europe
        "GMT Standard Time",
        // South America
        "Montevideo Standard Time",
        // Asia
        "SE Asia Standard Time",
        // Europe
        "Central European Standard Time",
        // North America
        "Eastern Standard Time", "Atlantic Standard Time", "Atlantic Standard Time", "Mountain Standard Time", "Mountain Standard Time",
        "Central Standard Time", "Eastern Standard Time", "Canada Central Standard Time", "Newfoundland Standard Time",
        "Pacific Standard Time",
        // United States
        "Aleutian Standard Time", "Alaskan Standard Time", "Alaskan Standard Time", "Mountain Standard Time", "Central Standard Time",
        "Eastern Standard Time", "Pacific Standard Time", "US Mountain Standard Time", "Hawaiian Standard Time",
        // Russia
        "Russia Time Zone 11", "Transbaikal Standard Time", "North Asia East Standard Time", "North Asia Standard Time", "Magadan Standard Time",
        "N. Central Asia Standard Time", "Omsk Standard Time", "Sakhalin Standard Time", "Russia Time Zone 11", "Vladivostok Standard Time",
        "Ekaterinburg Standard Time", "Russian Standard Time", "Kaliningrad Standard Time", "Russia Time Zone 3",
        "Volgograd Standard Time",
        // Australia - part 2
        "Tasmania Standard Time",
        // Asia -part 2
        "Singapore Standard Time", "Tokyo Standard Time",
        // Mexico - part 2
        "US Mountain Standard Time",
        // Philippines
        "Singapore Standard Time",
        // United Kingdom (Belfast)
        "GMT Standard Time",
        // UTC-12
        "Dateline Standard Time",
        // South America - part 7
        "Venezuela Standard Time",
        //Greenland
        "Greenland Standard Time",
        //Atlantic Ocean
        "Cape Verde Standard Time",
        //West Africa
        "Greenwich Standard Time",
        //South African - Part 2
        "Namibia Standard Time",
        //Middle East - Part 2
        "Jordan Standard Time", "Middle East Standard Time", "Syria Standard Time", "Arabic Standard Time",
        //Europe - part 2
        "Belarus Standard Time",
        //East Africa
        "E. Africa Standard Time",
        //Middle East - part 3
        "Iran Standard Time", "Azerbaijan Standard Time",
        //Indian Ocean 
        "Mauritius Standard Time",
        //Middle East - part 4
        "Georgian Standard Time", "Caucasus Standard Time", "Afghanistan Standard Time",
        //Asia - part 3
        "West Asia Standard Time", "Sri Lanka Standard Time", "Nepal Standard Time", "Central Asia Standard Time", "Bangladesh Standard Time",
        "Myanmar Standard Time", "Ulaanbaatar Standard Time",
        //Pacific Ocean
        "Central Pacific Standard Time", "Fiji Standard Time", "Tonga Standard Time", "Samoa Standard Time", "Line Islands Standard Time",
        // Asia - part 4
        "North Korea Standard Time",
        // South America - part 6
        "E. South America Standard Time", "SA Eastern Standard Time",
        // UTC+12
        "UTC+12",
        // Additional zones
        "E. Europe Standard Time", "UTC-11", "US Eastern Standard Time", "West Pacific Standard Time", "Yakutsk Standard Time",
        "Eastern Standard Time (Mexico)", "Russia Time Zone 10", "Kamchatka Standard Time", "UTC", 
        "Mid-Atlantic Standard Time", "SA Eastern Standard Time", "SA Pacific Standard Time"
        };

    /**
     * Keys of the country-mapped reverse map. Each key is a country or territory name, a hyphen,
     * then the .NET name found at the same index of dotNetTimeZoneNames; for example, the position
     * of America/Bahia holds Brazil-Bahia Standard Time. Lookups use the whole string, so .NET
     * names that contain a hyphen still work: Brazil-UTC-02 gives America/Noronha. The prefix
     * separates many duplicates: Bolivia-SA Western Standard Time and Brazil-SA Western Standard
     * Time reach America/La_Paz and America/Manaus. Some keys still repeat: Canada-Atlantic
     * Standard Time is paired with America/Blanc-Sablon and then America/Halifax, so Halifax is
     * kept.
     */
    private static final String[] dotNetCountryMappedTimeZone = new String[] {
        //North Africa
        "Algeria-W. Central Africa Standard Time",
        //South America - part 1
        "Argentina-Argentina Standard Time",
        //Australia
        "Australia-W. Australia Standard Time", "Australia-Aus Central W. Standard Time",
        "Australia-AUS Central Standard Time", "Australia-Cen. Australia Standard Time",
        "Australia-E. Australia Standard Time", "Australia-AUS Eastern Standard Time",
        "Australia-Lord Howe Standard Time",
        //Europe
        "Austria-W. Europe Standard Time",
        //Asia / Europe
        "Bahrain-Arab Standard Time", "Belgium-Central European Standard Time",
        //South America - part 2
        "Bolivia-SA Western Standard Time", "Brazil-UTC-02", "Brazil-Bahia Standard Time",
        "Brazil-SA Western Standard Time", "Brazil-Central Brazilian Standard Time",
        "Brazil-SA Pacific Standard Time", "Chile-Pacific SA Standard Time",
        "Chile-Easter Island Standard Time",
        //Asia
        "China-China Standard Time",
        //South America - part 3
        "Colombia-SA Pacific Standard Time",
        //Central America
        "Costa Rica-Central America Standard Time",
        //Europe
        "Denmark-Romance Standard Time",
        //Central America
        "Dominica-SA Western Standard Time",
        //Central America
        "Dominican Republic-SA Western Standard Time",
        //South America - part 4
        "Ecuador-SA Pacific Standard Time",
        "Ecuador-Central America Standard Time",
        //North Africa
        "Egypt-Egypt Standard Time",
        //Central America
        "El Salvador-Central America Standard Time",
        //Europe
        "Estonia-FLE Standard Time", "Finland-FLE Standard Time",
        "France-Romance Standard Time", "Germany-W. Europe Standard Time",
        "Greece-GTB Standard Time",
        //Central America
        "Guatemala-Central America Standard Time",
        //Asia
        "Hong Kong-China Standard Time", "India-India Standard Time",
        "Indonesia-SE Asia Standard Time",
        //Europe
        "Ireland-GMT Standard Time",
        //Asia
        "Israel-Israel Standard Time",
        //Europe
        "Italy-W. Europe Standard Time",
        //Central America
        "Jamaica-SA Pacific Standard Time",
        //Asia
        "Japan-Tokyo Standard Time", "North Korea-North Korea Standard Time",
        //Asia / Middle East
        "Korea-Korea Standard Time", "Kuwait-Arab Standard Time",
        //North Africa
        "Libya-Libya Standard Time",
        //Europe
        "Lithuania-FLE Standard Time",
        //Asia
        "Malaysia-Singapore Standard Time",
        // Central / North America
        "Mexico-Central Standard Time (Mexico)", "Mexico-Central Standard Time", "Mexico-Mountain Standard Time (Mexico)",
        "Mexico-Mountain Standard Time", "Mexico-Pacific Standard Time (Mexico)",
        // North Africa
        "Morocco-Morocco Standard Time",
        // Europe
        "Netherlands-Central European Standard Time",
        // Australia/New Zealand 
        "New Zealand-New Zealand Standard Time", "New Zealand-Chatham Islands Standard Time",
        // Europe
        "Norway-Central European Standard Time",
        // Middle East - part 2
        "Oman-Arabian Standard Time",
        // Asia - part 2
        "Pakistan-Pakistan Standard Time",
        // Central America
        "Panama-SA Pacific Standard Time",
        // South America - part 6
        "Paraguay-Paraguay Standard Time",
        // South America
        "Peru-SA Pacific Standard Time",
        // Europe
        "Poland-Central European Standard Time",
        // Atlantic Ocean
        "Portugal-Azores Standard Time", "Portugal-GMT Standard Time",
        // Middle East
        "Qatar-Arab Standard Time",
        // Europe
        "Romania-GTB Standard Time",
        // Middle East / Asia
        "Saudi Arabia-Arab Standard Time", "Singapore-Singapore Standard Time",
        // Europe
        "Slovakia-Central Europe Standard Time",
        // South Africa
        "South Africa-South Africa Standard Time",
        // North Africa
        "Sudan-Sudan Standard Time",
        // Europe
        "Spain-Central European Standard Time", "Spain-GMT Standard Time",
        // Asia
        "Sri Lanka-Sri Lanka Standard Time",
        // South Africa
        "Swaziland-South Africa Standard Time",
        // Europe
        "Sweden-W. Europe Standard Time", "Switzerland-Central European Standard Time",
        // Asia
        "Taiwan-Taipei Standard Time", "Thailand-SE Asia Standard Time",
        // Central America
        "Trinidad and Tobago-SA Western Standard Time",
        // North Africa
        "Tunisia-Central European Standard Time",
        // Europe
        "Turkey-Turkey Standard Time",
        // Middle East
        "United Arab Emirates-Arabian Standard Time",
        // Europe
        "United Kingdom-GMT Standard Time",
        // South America
        "Uruguay-Montevideo Standard Time",
        // Asia
        "Vietnam-SE Asia Standard Time",
        // Europe
        "Vatican City-Central European Standard Time",
        // North America
        "Canada-Eastern Standard Time", "Canada-Atlantic Standard Time", "Canada-Atlantic Standard Time",
        "Canada-Mountain Standard Time", "Canada-Mountain Standard Time", "Canada-Central Standard Time",
        "Canada-Eastern Standard Time", "Canada-Canada Central Standard Time", "Canada-Newfoundland Standard Time",
        "Canada-Pacific Standard Time",
        // United States
        "United States-Aleutian Standard Time", "United States-Alaskan Standard Time", "United States-Alaskan Standard Time",
        "United States-Mountain Standard Time", "United States-Central Standard Time", "United States-Eastern Standard Time",
        "United States-Pacific Standard Time", "United States-US Mountain Standard Time", "United States-Hawaiian Standard Time",
        // Russia
        "Russia-Russia Time Zone 11", "Russia-Transbaikal Standard Time", "Russia-North Asia East Standard Time", "Russia-North Asia Standard Time",
        "Russia-Magadan Standard Time", "Russia-N. Central Asia Standard Time", "Russia-Omsk Standard Time", "Russia-Sakhalin Standard Time",
        "Russia-Russia Time Zone 11", "Russia-Vladivostok Standard Time", "Russia-Ekaterinburg Standard Time", "Russia-Russian Standard Time",
        "Russia-Kaliningrad Standard Time", "Russia-Russia Time Zone 3", "Russia-Volgograd Standard Time",
        // Australia - part 2
        "Australia-Tasmania Standard Time",
        // Asia -part 2
        "Indonesia-Singapore Standard Time", "Indonesia-Tokyo Standard Time",
        // Mexico - part 2
        "Mexico-US Mountain Standard Time",
        // Philippines
        "Philippines-Singapore Standard Time",
        // United Kingdom (Belfast)
        "Northern Ireland-GMT Standard Time",
        // UTC-12
        "Baker Island-Dateline Standard Time",
        // South America - part 7
        "Venezuela-Venezuela Standard Time",
        //Greenland
        "Greenland-Greenland Standard Time",
        //Atlantic Ocean
        "Cabo Verde-Cape Verde Standard Time",
        //West Africa
        "Liberia-Greenwich Standard Time",
        //South African - Part 2
        "Namibia-Namibia Standard Time",
        //Middle East - Part 2
        "Jordan-Jordan Standard Time", "Lebanon-Middle East Standard Time", "Syria-Syria Standard Time", "Iraq-Arabic Standard Time",
        //Europe - part 2
        "Belarus-Belarus Standard Time",
        //East Africa
        "Kenya-E. Africa Standard Time",
        //Middle East - part 3
        "Iran-Iran Standard Time", "Azerbaijan-Azerbaijan Standard Time",
        //Indian Ocean 
        "Mauritius-Mauritius Standard Time",
        //Middle East - part 4
        "Georgia-Georgian Standard Time", "Armenia-Caucasus Standard Time", "Afghanistan-Afghanistan Standard Time",
        //Asia - part 3
        "Uzbekistan-West Asia Standard Time", "Sri Lanka-Sri Lanka Standard Time", "Nepal-Nepal Standard Time", 
        "Kazakhstan-Central Asia Standard Time", "Bangladesh-Bangladesh Standard Time","Myanmar-Myanmar Standard Time", "Mongolia-Ulaanbaatar Standard Time",
        //Pacific Ocean
        "Solomon Islands-Central Pacific Standard Time", "Fiji Islands-Fiji Standard Time", "Tonga-Tonga Standard Time", 
        "Samoa-Samoa Standard Time", "Kiribati-Line Islands Standard Time",
        // Asia - part 4
        "North Korea-North Korea Standard Time",
        // South America - part 6
        "Brazil-E. South America Standard Time","Brazil-SA Eastern Standard Time",
        // UTC+12
        "New Zealand-UTC+12",
        // Additional zones
        "Romania-E. Europe Standard Time", "United States-UTC-11", "United States-US Eastern Standard Time", "United States-West Pacific Standard Time", 
        "Russia-Yakutsk Standard Time", "Mexico-Eastern Standard Time (Mexico)", "Russia-Russia Time Zone 10", "Russia-Kamchatka Standard Time", 
        "United Kingdom-UTC", "United States-Mid-Atlantic Standard Time", "Chile-SA Eastern Standard Time", "Chile-SA Pacific Standard Time"
        };

    /**
     * Maps an Olson ID to a .NET name and is filled only by the constructor. A repeated Olson ID
     * keeps the .NET name from its highest index. Lookups are exact and case-sensitive, and get
     * returns null for any ID that is not in olsonTimeZoneNames, even if it is a valid zone.
     */
    private final Map<String, String> olsonTimeZoneToDotNetTimeZoneMap = new HashMap<String, String>();
    /**
     * Maps a .NET name to an Olson ID. Many Olson IDs share one .NET name, so this direction loses
     * information and is not the inverse of the forward map. For example, America/Toronto maps
     * forward to Eastern Standard Time, but Eastern Standard Time maps back to America/New_York,
     * the last Olson ID paired with it.
     */
    private final Map<String, String> DotNetTimeZoneMapToOlsonTimeZone = new HashMap<String, String>();
    /**
     * Maps a country-prefixed .NET name to an Olson ID. The same last-wins rule applies, but with
     * fewer collisions, because the prefix keeps countries apart.
     */
    private final Map<String, String> DotNetCountryMappedTimeZoneMapToOlsonTimeZone = new HashMap<String, String>();

    /**
     * Builds all three maps in one pass over a shared index i. Each map therefore receives entries
     * in array order, and a later put for an existing key replaces the earlier value.
     */
    public TimeZoneHelper()
    {
        // The loop is bounded by the Olson array alone, so the other two arrays must be at least
        // this long and any extra tail entries are ignored.
        for(int i = 0; i < olsonTimeZoneNames.length; i++)
        {
            // A put for an Olson ID already present overwrites its .NET name. With Asia/Sakhalin,
            // the first pairing, Sakhalin Standard Time, is replaced by Russia Time Zone 10 from
            // the additional zones.
            olsonTimeZoneToDotNetTimeZoneMap.put(olsonTimeZoneNames[i], dotNetTimeZoneNames[i]);
            // Uses the same index in the reverse direction. A .NET name seen again overwrites the
            // Olson ID stored for it: Central European Standard Time is met last at
            // Europe/Vatican, so that is what reverse lookup returns.
            DotNetTimeZoneMapToOlsonTimeZone.put(dotNetTimeZoneNames[i], olsonTimeZoneNames[i]);
            // Uses the same index a third time, so each country-prefixed key points at the Olson
            // ID from its own position. United States-US Mountain Standard Time gives
            // America/Phoenix, whereas plain US Mountain Standard Time gives America/Hermosillo,
            // its last pairing.
            DotNetCountryMappedTimeZoneMapToOlsonTimeZone.put(dotNetCountryMappedTimeZone[i], olsonTimeZoneNames[i]);
        }
    }

    /**
     * The returned keys are Olson time zones and the values are dot net-based time zones.
     */
    public Map<String, String> getDotNetTimeZoneFromOlsonTimeZoneMap()
    {
        // Returns this instance's own map, not a copy, so a put or remove by a caller changes what
        // later lookups through this helper return.
        return olsonTimeZoneToDotNetTimeZoneMap;
    }

    /**
     * The returned keys are dot net-based time zones and the values are Olson time zones.
     */
    public Map<String, String> getAndroidTimeZoneFromDotNetTimeZoneMap()
    {
        // Returns the same live map for the .NET-to-Olson direction, and its values are entries of
        // olsonTimeZoneNames. For example, Tokyo Standard Time gives Asia/Jayapura, the last Olson
        // ID paired with it.
        return DotNetTimeZoneMapToOlsonTimeZone;
    }

    /**
     * The returned keys are dot net country mapped time zones and the values are Olson time zones.
     */
    public Map<String, String> getAndroidTimeZoneFromDotNetCountryMappedTimeZoneMap()
    {
        // Returns the live map again. A key must match the country-prefixed form exactly, so a
        // bare .NET name or a different country spelling returns null, while Brazil-Bahia Standard
        // Time gives America/Bahia.
        return DotNetCountryMappedTimeZoneMapToOlsonTimeZone;
    }
}
