/*
 * Builds a fixed lookup table from a country name to the list of time zone records for that
 * country, once per instance, and hands that table to callers. The constructor does all the work.
 * It creates one ArrayList per country and appends TimeZoneModel records built from literal
 * strings and a boolean. Only at the end does it register every list under its country key in a
 * HashMap. The single getter returns that same map, so all state lives in one field that is fully
 * filled before any caller can reach it. Nothing here parses, validates or converts the offset
 * strings; they are stored exactly as written.
 */
package com.quaranix.spark.util;

import com.quaranix.spark.model.TimeZoneModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class for mapping country to time zones using the model class approach.
 */
public class CountryBasedTimeZoneHelper {

    /**
     * Keys are exact country-name strings and values are the per-country record lists. The field
     * is assigned once in the constructor and never reassigned afterwards, though the map and
     * lists stay mutable.
     */
    private Map<String, List<TimeZoneModel>> countryTimeZoneMap;

    /**
     * Constructor which initialises the time zone map
     */
    public CountryBasedTimeZoneHelper() {
        // The map must exist before the final block of put calls runs. Each helper instance
        // allocates its own map, so two instances never share a map object, even though they hold
        // equal data.
        countryTimeZoneMap = new HashMap<>();

        // Every country follows the same two-step pattern. First a local list is created and
        // filled here, then it is registered under a key in the final block of put calls. A list
        // that is built but never put into the map cannot be reached by any caller.
        List<TimeZoneModel> algeriaTimeZones = new ArrayList<>();
        // Each record takes five literal arguments: a region/city zone identifier, an offset
        // string in the form GMT±HH:MM, a readable display name, a second standard name in the
        // style of Windows zone names, and a boolean. A single-entry list like this one is still a
        // List, so callers handle one-zone and many-zone countries the same way.
        algeriaTimeZones.add(new TimeZoneModel("Africa/Algiers", "GMT+01:00", "Central European Time", "W. Central Africa Standard Time", false));

        List<TimeZoneModel> argentinaTimeZones = new ArrayList<>();
        argentinaTimeZones.add(new TimeZoneModel("America/Argentina/Buenos_Aires", "GMT-03:00", "Argentina Time", "Argentina Standard Time", false));

        // Australia gets eight records. They are appended in ascending offset order, from
        // GMT+08:00 to GMT+10:30, and ArrayList keeps that insertion order for whoever iterates
        // the list.
        List<TimeZoneModel> australiaTimeZones = new ArrayList<>();
        australiaTimeZones.add(new TimeZoneModel("Australia/Perth", "GMT+08:00", "Australian Western Standard Time", "W. Australia Standard Time", false));
        // Offsets with quarter-hour minutes, such as +08:45 here, are stored as plain text. Any
        // code that turns these strings into numbers must read both the hours and the minutes, not
        // just the hours.
        australiaTimeZones.add(new TimeZoneModel("Australia/Eucla", "GMT+08:45", "Australian Central Western Standard Time", "Aus Central W. Standard Time", false));
        australiaTimeZones.add(new TimeZoneModel("Australia/Darwin", "GMT+09:30", "Australian Central - NT", "AUS Central Standard Time", false));
        // Darwin and Adelaide both carry GMT+09:30 but differ in the last argument (false versus
        // true). The offset string alone therefore cannot identify a record within a country; the
        // zone identifier is what tells them apart.
        australiaTimeZones.add(new TimeZoneModel("Australia/Adelaide", "GMT+09:30", "Australian Central Standard Time", "Cen. Australia Standard Time", true));
        australiaTimeZones.add(new TimeZoneModel("Australia/Brisbane", "GMT+10:00", "Australian Eastern Standard Time", "E. Australia Standard Time", false));
        // Brisbane, Sydney and Hobart all share GMT+10:00, and only Sydney has true as the last
        // argument. This shows that the boolean varies independently of the offset.
        australiaTimeZones.add(new TimeZoneModel("Australia/Sydney", "GMT+10:00", "Australian Eastern Time - Sydney", "AUS Eastern Standard Time", true));
        australiaTimeZones.add(new TimeZoneModel("Australia/Hobart", "GMT+10:00", "Macquarie Island Time", "Tasmania Standard Time", false));
        australiaTimeZones.add(new TimeZoneModel("Australia/Lord_Howe", "GMT+10:30", "Lord Howe Standard Time", "Lord Howe Standard Time", true));

        List<TimeZoneModel> austriaTimeZones = new ArrayList<>();
        // European records often repeat the same display name but differ in the fourth argument.
        // For example, Austria uses W. Europe Standard Time while Belgium uses Central European
        // Standard Time. So the fourth value cannot be derived from the display name and has to be
        // read from the record itself.
        austriaTimeZones.add(new TimeZoneModel("Europe/Vienna", "GMT+01:00", "Central European Standard Time", "W. Europe Standard Time", true));

        List<TimeZoneModel> bahrainTimeZones = new ArrayList<>();
        bahrainTimeZones.add(new TimeZoneModel("Asia/Bahrain", "GMT+03:00", "Arabian Standard Time", "Arab Standard Time", false));

        List<TimeZoneModel> belgiumTimeZones = new ArrayList<>();
        belgiumTimeZones.add(new TimeZoneModel("Europe/Brussels", "GMT+01:00", "Central European Standard Time", "Central European Standard Time", true));

        List<TimeZoneModel> boliviaTimeZones = new ArrayList<>();
        boliviaTimeZones.add(new TimeZoneModel("America/La_Paz", "GMT-04:00", "Bolivia Time", "SA Western Standard Time", false));

        List<TimeZoneModel> brazilTimeZones = new ArrayList<>();
        // Brazil's list is not sorted by offset. It runs -02:00, -03:00, -04:00, -03:00, -05:00,
        // -03:00. Sorting the offset strings as text would not give numeric order either:
        // "GMT-02:00" sorts before "GMT-03:00", which reverses numeric order for negative offsets.
        brazilTimeZones.add(new TimeZoneModel("America/Noronha", "GMT-02:00", "Fernando de Noronha Standard Time", "UTC-02", false));
        brazilTimeZones.add(new TimeZoneModel("America/Bahia", "GMT-03:00", "Brasilia Standard Time", "Bahia Standard Time", false));
        brazilTimeZones.add(new TimeZoneModel("America/Manaus", "GMT-04:00", "Amazon Standard Time - Manaus", "SA Western Standard Time", false));
        brazilTimeZones.add(new TimeZoneModel("America/Cuiaba", "GMT-03:00", "Amazon Standard Time - Cuiaba", "Central Brazilian Standard Time", false));
        brazilTimeZones.add(new TimeZoneModel("America/Rio_Branco", "GMT-05:00", "Acre Standard Time", "SA Pacific Standard Time", false));
        brazilTimeZones.add(new TimeZoneModel("America/Fortaleza", "GMT-03:00", "Brasilia Standard Time - Fortaleza", "SA Eastern Standard Time", false));

        List<TimeZoneModel> chileTimeZones = new ArrayList<>();
        // Zone identifiers under Etc/ use the inverted sign of the POSIX convention, so Etc/GMT+3
        // is three hours behind GMT. That is why the second argument reads GMT-03:00 even though
        // the identifier contains +3.
        chileTimeZones.add(new TimeZoneModel("Etc/GMT+3", "GMT-03:00", "Punta Arenas", "SA Eastern Standard Time", false));
        chileTimeZones.add(new TimeZoneModel("America/Santiago", "GMT-04:00", "Chile Standard Time", "Pacific SA Standard Time", true));
        // Easter Island sits at GMT-06:00 but is listed after GMT-04:00 Santiago and before
        // GMT-05:00 Etc/GMT+5. Within Chile, list position therefore says nothing about offset.
        chileTimeZones.add(new TimeZoneModel("Pacific/Easter", "GMT-06:00", "Easter Island Standard Time", "Easter Island Standard Time", true));
        // Here the same Etc/ sign inversion applies: Etc/GMT+5 is paired with GMT-05:00.
        chileTimeZones.add(new TimeZoneModel("Etc/GMT+5", "GMT-05:00", "Pacific Standard Time", "SA Pacific Standard Time", false));

        List<TimeZoneModel> chinaTimeZones = new ArrayList<>();
        chinaTimeZones.add(new TimeZoneModel("Asia/Shanghai", "GMT+08:00", "China Standard Time", "China Standard Time", false));

        List<TimeZoneModel> colombiaTimeZones = new ArrayList<>();
        colombiaTimeZones.add(new TimeZoneModel("America/Bogota", "GMT-05:00", "Colombia Standard Time", "SA Pacific Standard Time", false));

        List<TimeZoneModel> costaRicaTimeZones = new ArrayList<>();
        costaRicaTimeZones.add(new TimeZoneModel("America/Costa_Rica", "GMT-06:00", "Central Standard Time", "Central America Standard Time", false));

        List<TimeZoneModel> denmarkTimeZones = new ArrayList<>();
        denmarkTimeZones.add(new TimeZoneModel("Europe/Copenhagen", "GMT+01:00", "Central European Standard Time", "Romance Standard Time", true));

        List<TimeZoneModel> dominicanRepublicTimeZones = new ArrayList<>();
        dominicanRepublicTimeZones.add(new TimeZoneModel("America/Santo_Domingo", "GMT-04:00", "Atlantic Standard Time", "SA Western Standard Time", false));

        List<TimeZoneModel> ecuadorTimeZones = new ArrayList<>();
        ecuadorTimeZones.add(new TimeZoneModel("America/Guayaquil", "GMT-05:00", "Ecuador Time", "SA Pacific Standard Time", false));
        // Ecuador holds two records one hour apart. A caller that needs a single zone for a
        // country must choose among the entries itself, because this helper never picks a default.
        ecuadorTimeZones.add(new TimeZoneModel("Pacific/Galapagos", "GMT-06:00", "Galapagos Time", "Central America Standard Time", false));

        List<TimeZoneModel> egyptTimeZones = new ArrayList<>();
        egyptTimeZones.add(new TimeZoneModel("Africa/Cairo", "GMT+02:00", "Eastern European Standard Time", "Egypt Standard Time", false));

        List<TimeZoneModel> elSalvadorTimeZones = new ArrayList<>();
        elSalvadorTimeZones.add(new TimeZoneModel("America/El_Salvador", "GMT-06:00", "Central Standard Time", "Central America Standard Time", false));

        List<TimeZoneModel> estoniaTimeZones = new ArrayList<>();
        estoniaTimeZones.add(new TimeZoneModel("Europe/Tallinn", "GMT+02:00", "Eastern European Standard Time", "FLE Standard Time", true));

        List<TimeZoneModel> finlandTimeZones = new ArrayList<>();
        finlandTimeZones.add(new TimeZoneModel("Europe/Helsinki", "GMT+02:00", "Eastern European Standard Time", "FLE Standard Time", true));

        List<TimeZoneModel> franceTimeZones = new ArrayList<>();
        franceTimeZones.add(new TimeZoneModel("Europe/Paris", "GMT+01:00", "Central European Standard Time", "Romance Standard Time", true));

        List<TimeZoneModel> germanyTimeZones = new ArrayList<>();
        germanyTimeZones.add(new TimeZoneModel("Europe/Berlin", "GMT+01:00", "Central European Standard Time", "W. Europe Standard Time", true));

        List<TimeZoneModel> greeceTimeZones = new ArrayList<>();
        greeceTimeZones.add(new TimeZoneModel("Europe/Athens", "GMT+02:00", "Eastern European Standard Time", "GTB Standard Time", true));

        List<TimeZoneModel> guatemalaTimeZones = new ArrayList<>();
        guatemalaTimeZones.add(new TimeZoneModel("America/Guatemala", "GMT-06:00", "Central Standard Time", "Central America Standard Time", false));

        List<TimeZoneModel> hongKongTimeZones = new ArrayList<>();
        // Hong Kong repeats the fourth argument used for China. The same fourth value can
        // therefore appear under several country keys and is not unique across the map.
        hongKongTimeZones.add(new TimeZoneModel("Asia/Hong_Kong", "GMT+08:00", "Hong Kong Standard Time", "China Standard Time", false));

        List<TimeZoneModel> indiaTimeZones = new ArrayList<>();
        indiaTimeZones.add(new TimeZoneModel("Asia/Kolkata", "GMT+05:30", "India Standard Time", "India Standard Time", false));

        List<TimeZoneModel> indonesiaTimeZones = new ArrayList<>();
        indonesiaTimeZones.add(new TimeZoneModel("Asia/Jakarta", "GMT+07:00", "Western Indonesia Time", "SE Asia Standard Time", false));
        indonesiaTimeZones.add(new TimeZoneModel("Asia/Makassar", "GMT+08:00", "Central Indonesia Time", "Singapore Standard Time", false));
        indonesiaTimeZones.add(new TimeZoneModel("Asia/Jayapura", "GMT+09:00", "Eastern Indonesia Time", "Tokyo Standard Time", false));

        List<TimeZoneModel> irelandTimeZones = new ArrayList<>();
        // A zero offset is written GMT+00:00, with a plus sign, and never as GMT-00:00 anywhere in
        // this table. String comparisons against a zero offset should use that exact form.
        irelandTimeZones.add(new TimeZoneModel("Europe/Dublin", "GMT+00:00", "Greenwich Mean Time", "GMT Standard Time", true));

        List<TimeZoneModel> israelTimeZones = new ArrayList<>();
        israelTimeZones.add(new TimeZoneModel("Asia/Jerusalem", "GMT+02:00", "Israel Standard Time", "Israel Standard Time", true));

        List<TimeZoneModel> italyTimeZones = new ArrayList<>();
        italyTimeZones.add(new TimeZoneModel("Europe/Rome", "GMT+01:00", "Central European Standard Time", "W. Europe Standard Time", true));

        List<TimeZoneModel> jamaicaTimeZones = new ArrayList<>();
        jamaicaTimeZones.add(new TimeZoneModel("America/Jamaica", "GMT-05:00", "Eastern Standard Time", "SA Pacific Standard Time", false));

        List<TimeZoneModel> japanTimeZones = new ArrayList<>();
        japanTimeZones.add(new TimeZoneModel("Asia/Tokyo", "GMT+09:00", "Japan Standard Time", "Tokyo Standard Time", false));

        List<TimeZoneModel> koreaTimeZones = new ArrayList<>();
        koreaTimeZones.add(new TimeZoneModel("Asia/Seoul", "GMT+09:00", "Korean Standard Time", "Korea Standard Time", false));

        List<TimeZoneModel> kuwaitTimeZones = new ArrayList<>();
        kuwaitTimeZones.add(new TimeZoneModel("Asia/Kuwait", "GMT+03:00", "Arabian Standard Time", "Arab Standard Time", false));

        List<TimeZoneModel> libyaTimeZones = new ArrayList<>();
        libyaTimeZones.add(new TimeZoneModel("Africa/Tripoli", "GMT+02:00", "Eastern European Standard Time", "Libya Standard Time", false));

        List<TimeZoneModel> lithuaniaTimeZones = new ArrayList<>();
        lithuaniaTimeZones.add(new TimeZoneModel("Europe/Vilnius", "GMT+02:00", "Eastern European Standard Time", "FLE Standard Time", true));

        List<TimeZoneModel> malaysiaTimeZones = new ArrayList<>();
        malaysiaTimeZones.add(new TimeZoneModel("Asia/Kuala_Lumpur", "GMT+08:00", "Malaysia Time", "Singapore Standard Time", false));

        // Mexico gets seven records covering offsets from GMT-05:00 to GMT-08:00. Five of them
        // have true as the last argument, and Cancun and Hermosillo have false.
        List<TimeZoneModel> mexicoTimeZones = new ArrayList<>();
        mexicoTimeZones.add(new TimeZoneModel("America/Cancun", "GMT-05:00", "Eastern Standard Time", "Eastern Standard Time (Mexico)", false));
        mexicoTimeZones.add(new TimeZoneModel("America/Mexico_City", "GMT-06:00", "Central Standard Time - Mexico", "Central Standard Time (Mexico)", true));
        // Matamoros uses a fourth argument identical to the one in the Chicago and Winnipeg
        // records. This shows again that the fourth value is shared across country keys.
        mexicoTimeZones.add(new TimeZoneModel("America/Matamoros", "GMT-06:00", "Central Standard Time", "Central Standard Time", true));
        mexicoTimeZones.add(new TimeZoneModel("America/Chihuahua", "GMT-07:00", "Mountain Time - Chihuahua", "Mountain Standard Time (Mexico)", true));
        mexicoTimeZones.add(new TimeZoneModel("America/Ojinaga", "GMT-07:00", "Mountain Time - Ojinaga", "Mountain Standard Time", true));
        mexicoTimeZones.add(new TimeZoneModel("America/Hermosillo", "GMT-07:00", "Mountain Standard Time", "US Mountain Standard Time", false));
        mexicoTimeZones.add(new TimeZoneModel("America/Tijuana", "GMT-08:00", "Mexican Pacific Time - Tijuana", "Pacific Standard Time (Mexico)", true));

        List<TimeZoneModel> moroccoTimeZones = new ArrayList<>();
        moroccoTimeZones.add(new TimeZoneModel("Africa/Casablanca", "GMT+00:00", "Western European Standard Time", "Morocco Standard Time", true));

        List<TimeZoneModel> netherlandsTimeZones = new ArrayList<>();
        netherlandsTimeZones.add(new TimeZoneModel("Europe/Amsterdam", "GMT+01:00", "Central European Standard Time", "Central European Standard Time", true));

        List<TimeZoneModel> newZealandTimeZones = new ArrayList<>();
        // Chatham carries GMT+12:45, a second quarter-hour offset alongside Eucla. Both New
        // Zealand records have true as the last argument.
        newZealandTimeZones.add(new TimeZoneModel("Pacific/Auckland", "GMT+12:00", "New Zealand Standard Time", "New Zealand Standard Time", true));
        newZealandTimeZones.add(new TimeZoneModel("Pacific/Chatham", "GMT+12:45", "Chatham Standard Time", "Chatham Islands Standard Time", true));

        List<TimeZoneModel> norwayTimeZones = new ArrayList<>();
        norwayTimeZones.add(new TimeZoneModel("Europe/Oslo", "GMT+01:00", "Central European Standard Time", "Central European Standard Time", true));

        List<TimeZoneModel> omanTimeZones = new ArrayList<>();
        omanTimeZones.add(new TimeZoneModel("Asia/Muscat", "GMT+04:00", "Gulf Standard Time", "Arabian Standard Time", false));

        List<TimeZoneModel> pakistanTimeZones = new ArrayList<>();
        pakistanTimeZones.add(new TimeZoneModel("Asia/Karachi", "GMT+05:00", "Pakistan Standard Time", "Pakistan Standard Time", false));

        List<TimeZoneModel> panamaTimeZones = new ArrayList<>();
        panamaTimeZones.add(new TimeZoneModel("America/Panama", "GMT-05:00", "Eastern Standard Time", "SA Pacific Standard Time", false));

        List<TimeZoneModel> paraguayTimeZones = new ArrayList<>();
        paraguayTimeZones.add(new TimeZoneModel("America/Asuncion", "GMT-04:00", "Paraguay Standard Time", "Paraguay Standard Time", true));

        List<TimeZoneModel> peruTimeZones = new ArrayList<>();
        peruTimeZones.add(new TimeZoneModel("America/Lima", "GMT-05:00", "Peru Standard Time", "SA Pacific Standard Time", false));

        List<TimeZoneModel> philippinesTimeZones = new ArrayList<>();
        philippinesTimeZones.add(new TimeZoneModel("Asia/Manila", "GMT+08:00", "Philippine Time", "Singapore Standard Time", false));

        List<TimeZoneModel> polandTimeZones = new ArrayList<>();
        polandTimeZones.add(new TimeZoneModel("Europe/Warsaw", "GMT+01:00", "Central European Standard Time", "Central European Standard Time", true));

        List<TimeZoneModel> portugalTimeZones = new ArrayList<>();
        // Portugal's two records have different offsets, GMT-01:00 and GMT+00:00, and both have
        // true as the last argument.
        portugalTimeZones.add(new TimeZoneModel("Atlantic/Azores", "GMT-01:00", "Azores Standard Time", "Azores Standard Time", true));
        portugalTimeZones.add(new TimeZoneModel("Atlantic/Madeira", "GMT+00:00", "Western European Standard Time", "GMT Standard Time", true));

        List<TimeZoneModel> qatarTimeZones = new ArrayList<>();
        qatarTimeZones.add(new TimeZoneModel("Asia/Qatar", "GMT+03:00", "Arabian Standard Time", "Arab Standard Time", false));

        List<TimeZoneModel> romaniaTimeZones = new ArrayList<>();
        romaniaTimeZones.add(new TimeZoneModel("Europe/Bucharest", "GMT+02:00", "Eastern European  Standard Time", "GTB Standard Time", true));

        List<TimeZoneModel> saudiArabiaTimeZones = new ArrayList<>();
        saudiArabiaTimeZones.add(new TimeZoneModel("Asia/Riyadh", "GMT+03:00", "Arabian Standard Time", "Arab Standard Time", false));

        List<TimeZoneModel> singaporeTimeZones = new ArrayList<>();
        singaporeTimeZones.add(new TimeZoneModel("Asia/Singapore", "GMT+08:00", "Singapore Standard Time", "Singapore Standard Time", false));

        List<TimeZoneModel> slovakiaTimeZones = new ArrayList<>();
        slovakiaTimeZones.add(new TimeZoneModel("Europe/Bratislava", "GMT+01:00", "Central European Standard Time", "Central Europe Standard Time", true));

        List<TimeZoneModel> southAfricaTimeZones = new ArrayList<>();
        southAfricaTimeZones.add(new TimeZoneModel("Africa/Johannesburg", "GMT+02:00", "South Africa Standard Time", "South Africa Standard Time", false));

        List<TimeZoneModel> sudanTimeZones = new ArrayList<>();
        sudanTimeZones.add(new TimeZoneModel("Africa/Khartoum", "GMT+03:00", "East Africa Time", "Sudan Standard Time", false));

        List<TimeZoneModel> spainTimeZones = new ArrayList<>();
        // The zone identifier's region prefix does not decide the country key. Africa/Ceuta is
        // filed under Spain only because it is added to spainTimeZones, so grouping comes from
        // this code and not from the identifier.
        spainTimeZones.add(new TimeZoneModel("Africa/Ceuta", "GMT+01:00", "Central European Standard Time", "Central European Standard Time", true));
        spainTimeZones.add(new TimeZoneModel("Atlantic/Canary", "GMT+00:00", "Western European Standard Time", "GMT Standard Time", true));

        List<TimeZoneModel> sriLankaTimeZones = new ArrayList<>();
        sriLankaTimeZones.add(new TimeZoneModel("Asia/Colombo", "GMT+05:30", "Sri Lanka Standard Time", "Sri Lanka Standard Time", false));

        List<TimeZoneModel> swedenTimeZones = new ArrayList<>();
        swedenTimeZones.add(new TimeZoneModel("Europe/Stockholm", "GMT+01:00", "Central European Standard Time", "W. Europe Standard Time", true));

        List<TimeZoneModel> switzerlandTimeZones = new ArrayList<>();
        switzerlandTimeZones.add(new TimeZoneModel("Europe/Zurich", "GMT+01:00", "Central European Standard Time", "Central European Standard Time", true));

        List<TimeZoneModel> taiwanTimeZones = new ArrayList<>();
        taiwanTimeZones.add(new TimeZoneModel("Asia/Taipei", "GMT+08:00", "Taipei Standard Time", "Taipei Standard Time", false));

        List<TimeZoneModel> thailandTimeZones = new ArrayList<>();
        thailandTimeZones.add(new TimeZoneModel("Asia/Bangkok", "GMT+07:00", "Indochina Time", "SE Asia Standard Time", false));

        List<TimeZoneModel> trinidadAndTobagoTimeZones = new ArrayList<>();
        trinidadAndTobagoTimeZones.add(new TimeZoneModel("America/Port_of_Spain", "GMT-04:00", "Atlantic Standard Time", "SA Western Standard Time", false));

        List<TimeZoneModel> tunisiaTimeZones = new ArrayList<>();
        tunisiaTimeZones.add(new TimeZoneModel("Africa/Tunis", "GMT+01:00", "Central European Standard Time", "Central European Standard Time", false));

        List<TimeZoneModel> turkeyTimeZones = new ArrayList<>();
        turkeyTimeZones.add(new TimeZoneModel("Europe/Istanbul", "GMT+02:00", "Eastern European Time", "Turkey Standard Time", true));

        List<TimeZoneModel> unitedArabEmiratesTimeZones = new ArrayList<>();
        unitedArabEmiratesTimeZones.add(new TimeZoneModel("Asia/Dubai", "GMT+04:00", "Gulf Standard Time", "Arabian Standard Time", false));

        List<TimeZoneModel> unitedKingdomTimeZones = new ArrayList<>();
        unitedKingdomTimeZones.add(new TimeZoneModel("Europe/London", "GMT+00:00", "Greenwich Mean Time", "GMT Standard Time", true));

        List<TimeZoneModel> uruguayTimeZones = new ArrayList<>();
        uruguayTimeZones.add(new TimeZoneModel("America/Montevideo", "GMT-03:00", "Uruguay Standard Time", "Montevideo Standard Time", false));

        List<TimeZoneModel> vietnamTimeZones = new ArrayList<>();
        vietnamTimeZones.add(new TimeZoneModel("Asia/Ho_Chi_Minh", "GMT+07:00", "Indochina Time", "SE Asia Standard Time", false));

        // Canada's list is built here, after Vietnam, but registered between Brazil and Chile. The
        // HashMap keeps no insertion order, so neither the build order nor the put order affects
        // what callers see.
        List<TimeZoneModel> canadaTimeZones = new ArrayList<>();
        canadaTimeZones.add(new TimeZoneModel("America/Atikokan", "GMT-05:00", "Eastern Standard - Atikokan", "Eastern Standard Time", false));
        canadaTimeZones.add(new TimeZoneModel("America/Blanc-Sablon", "GMT-04:00", "Atlantic Standard Time", "Atlantic Standard Time", false));
        // Blanc-Sablon and Halifax share GMT-04:00 and the same fourth argument. They differ only
        // in the identifier, the display name and the last argument, false versus true.
        canadaTimeZones.add(new TimeZoneModel("America/Halifax", "GMT-04:00", "Atlantic Standard Time - Halifax", "Atlantic Standard Time", true));
        canadaTimeZones.add(new TimeZoneModel("America/Edmonton", "GMT-07:00", "Mountain Standard Time - Edmonton", "Mountain Standard Time", true));
        canadaTimeZones.add(new TimeZoneModel("America/Dawson_Creek", "GMT-07:00", "Mountain Standard Time - Dawson Creeek", "Mountain Standard Time", false));
        canadaTimeZones.add(new TimeZoneModel("America/Winnipeg", "GMT-06:00", "Central Standard Time - Winnipeg", "Central Standard Time", true));
        canadaTimeZones.add(new TimeZoneModel("America/Toronto", "GMT-05:00", "Eastern Standard Time - Toronto", "Eastern Standard Time", true));
        canadaTimeZones.add(new TimeZoneModel("America/Regina", "GMT-06:00", "Central Standard Time", "Canada Central Standard Time", false));
        // St_Johns stores a negative offset with non-zero minutes, -03:30. A parser must apply the
        // minus sign to the minutes as well: -03:30 is -210 minutes, not -180 + 30.
        canadaTimeZones.add(new TimeZoneModel("America/St_Johns", "GMT-03:30", "Newfoundland Standard Time", "Newfoundland Standard Time", true));
        canadaTimeZones.add(new TimeZoneModel("America/Vancouver", "GMT-08:00", "Pacific Standard Time", "Pacific Standard Time", true));

        // The United States list holds thirteen records. These include Guam at GMT+10:00 and two
        // Etc/ zones, so its offsets span from GMT-11:00 to GMT+10:00.
        List<TimeZoneModel> unitedStatesTimeZones = new ArrayList<>();
        unitedStatesTimeZones.add(new TimeZoneModel("America/Adak", "GMT-10:00", "Hawaii-Aleutian - Alaska", "Aleutian Standard Time", true));
        unitedStatesTimeZones.add(new TimeZoneModel("America/Metlakatla", "GMT-09:00", "Pacific Standard - Metlakatla", "Alaskan Standard Time", true));
        unitedStatesTimeZones.add(new TimeZoneModel("America/Anchorage", "GMT-09:00", "Alaska Standard Time", "Alaskan Standard Time", true));
        unitedStatesTimeZones.add(new TimeZoneModel("America/Denver", "GMT-07:00", "Mountain Standard Time", "Mountain Standard Time", true));
        unitedStatesTimeZones.add(new TimeZoneModel("America/Chicago", "GMT-06:00", "Central  Standard Time", "Central Standard Time", true));
        unitedStatesTimeZones.add(new TimeZoneModel("America/New_York", "GMT-05:00", "Eastern Standard Time", "Eastern Standard Time", true));
        unitedStatesTimeZones.add(new TimeZoneModel("America/Los_Angeles", "GMT-08:00", "Pacific Standard Time", "Pacific Standard Time", true));
        unitedStatesTimeZones.add(new TimeZoneModel("America/Phoenix", "GMT-07:00", "Mountain Standard-Arizona", "US Mountain Standard Time", false));
        unitedStatesTimeZones.add(new TimeZoneModel("Pacific/Honolulu", "GMT-10:00", "Hawaii-Aleutian - Hawaii", "Hawaiian Standard Time", false));
        // Following the Etc/ sign inversion, Etc/GMT+11 is paired with GMT-11:00. In this record
        // the display name and the fourth argument are bare offset labels rather than region
        // names.
        unitedStatesTimeZones.add(new TimeZoneModel("Etc/GMT+11", "GMT-11:00", "GMT-11", "UTC-11", false));
        unitedStatesTimeZones.add(new TimeZoneModel("America/Indianapolis", "GMT-05:00", "Eastern Standard Time", "US Eastern Standard Time", false));
        // Etc/GMT+2 is paired with GMT-02:00, again following the inverted Etc/ sign.
        unitedStatesTimeZones.add(new TimeZoneModel("Etc/GMT+2", "GMT-02:00", "Mid-Atlantic Standard Time", "Mid-Atlantic Standard Time", false));
        // UTC+10
        unitedStatesTimeZones.add(new TimeZoneModel("Pacific/Guam", "GMT+10:00", "Chamorro Standard Time", "West Pacific Standard Time", false));

        // Russia gets fifteen records, all with false as the last argument. They are in no offset
        // order: the list starts at GMT+12:00 and ends at GMT+04:00.
        List<TimeZoneModel> russiaTimeZones = new ArrayList<>();
        russiaTimeZones.add(new TimeZoneModel("Asia/Anadyr", "GMT+12:00", "Anadyr Standard Time", "Russia Time Zone 11", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Yakutsk", "GMT+09:00", "Yakutsk Standard Time", "Transbaikal Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Irkutsk", "GMT+08:00", "Irkutsk Standard Time", "North Asia East Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Krasnoyarsk", "GMT+07:00", "Krasnoyarsk Standard Time", "North Asia Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Magadan", "GMT+11:00", "Magadan Standard Time", "Magadan Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Novosibirsk", "GMT+07:00", "Novosibirsk Standard Time", "N. Central Asia Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Omsk", "GMT+06:00", "Omsk Standard Time", "Omsk Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Sakhalin", "GMT+11:00", "Sakhalin Standard Time", "Sakhalin Standard Time", false));
        // Kamchatka shares both its offset and its fourth argument with Anadyr. Only the
        // identifier and display name distinguish the two records.
        russiaTimeZones.add(new TimeZoneModel("Asia/Kamchatka", "GMT+12:00", "Petropavlovsk-Kamachatski Standard Time", "Russia Time Zone 11", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Vladivostok", "GMT+10:00", "Vladivostok Standard Time", "Vladivostok Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Asia/Yekaterinburg", "GMT+05:00", "Yekaterinburg Standard Time", "Ekaterinburg Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Europe/Moscow", "GMT+03:00", "Moscow Standard Time", "Russian Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Europe/Kaliningrad", "GMT+02:00", "Kaliningrad Time", "Kaliningrad Standard Time", false));
        russiaTimeZones.add(new TimeZoneModel("Europe/Samara", "GMT+04:00", "Samara Standard Time", "Russia Time Zone 3", false));
        russiaTimeZones.add(new TimeZoneModel("Europe/Volgograd", "GMT+04:00", "Volgograd Standard Time", "Volgograd Standard Time", false));

        List<TimeZoneModel> northernIrelandTimeZones = new ArrayList<>();
        // Belfast lives under its own "Northern Ireland" key. A lookup for "United Kingdom"
        // returns only the London record and does not include this one.
        northernIrelandTimeZones.add(new TimeZoneModel("Europe/Belfast", "GMT+00:00", "Greenwich Mean Time", "GMT Standard Time", true));

        List<TimeZoneModel> venezuelaTimeZones = new ArrayList<>();
        // Another negative half-hour offset, -04:30. It is handled the same way as St_Johns.
        venezuelaTimeZones.add(new TimeZoneModel("America/Caracas", "GMT-04:30", "Venezuela Standard Time", "Venezuela Standard Time", false));

        List<TimeZoneModel> greenlandTimeZones = new ArrayList<>();
        greenlandTimeZones.add(new TimeZoneModel("America/Godthab", "GMT-03:00", "West Greenland Standard Time", "Greenland Standard Time", false));

        List<TimeZoneModel> liberiaTimeZones = new ArrayList<>();
        liberiaTimeZones.add(new TimeZoneModel("Africa/Monrovia", "GMT+00:00", "Greenwich Mean Time", "Greenwich Standard Time", false));

        List<TimeZoneModel> namibiaTimeZones = new ArrayList<>();
        namibiaTimeZones.add(new TimeZoneModel("Africa/Windhoek", "GMT+01:00", "West Africa Time", "Namibia Standard Time", false));
        List<TimeZoneModel> jordanTimeZones = new ArrayList<>();
        jordanTimeZones.add(new TimeZoneModel("Asia/Amman", "GMT+02:00", "Eastern European Time", "Jordan Standard Time", true));
        List<TimeZoneModel> lebanonTimeZones = new ArrayList<>();
        lebanonTimeZones.add(new TimeZoneModel("Asia/Beirut", "GMT+02:00", "Eastern European Time", "Middle East Standard Time", true));
        List<TimeZoneModel> syriaTimeZones = new ArrayList<>();
        syriaTimeZones.add(new TimeZoneModel("Asia/Damascus", "GMT+02:00", "Syria Standard Time", "Syria Standard Time", true));
        List<TimeZoneModel> iraqTimeZones = new ArrayList<>();
        iraqTimeZones.add(new TimeZoneModel("Asia/Baghdad", "GMT+03:00", "Arabian Standard Time", "Arabic Standard Time", false));

        List<TimeZoneModel> belarusTimeZones = new ArrayList<>();
        belarusTimeZones.add(new TimeZoneModel("Europe/Minsk", "GMT+03:00", "Eastern European Time", "Belarus Standard Time", false));

        List<TimeZoneModel> kenyaTimeZones = new ArrayList<>();
        kenyaTimeZones.add(new TimeZoneModel("Africa/Nairobi", "GMT+03:00", "East Africa Time", "E. Africa Standard Time", false));

        List<TimeZoneModel> iranTimeZones = new ArrayList<>();
        // Iran's GMT+03:30 is one of the positive half-hour offsets, together with Kolkata,
        // Colombo and Kabul. It is one of the few Asian records here with true as the last
        // argument.
        iranTimeZones.add(new TimeZoneModel("Asia/Tehran", "GMT+03:30", "Iran Standard Time", "Iran Standard Time", true));

        List<TimeZoneModel> azerbaijanTimeZones = new ArrayList<>();
        azerbaijanTimeZones.add(new TimeZoneModel("Asia/Baku", "GMT+04:00", "Azerbaijan Standard Time", "Azerbaijan Standard Time", false));

        List<TimeZoneModel> mauritiusTimeZones = new ArrayList<>();
        mauritiusTimeZones.add(new TimeZoneModel("Indian/Mauritius", "GMT+04:00", "Mauritius Standard Time", "Mauritius Standard Time", false));

        List<TimeZoneModel> georgiaTimeZones = new ArrayList<>();
        georgiaTimeZones.add(new TimeZoneModel("Asia/Tbilisi", "GMT+04:00", "Georgia Standard Time", "Georgian Standard Time", false));

        List<TimeZoneModel> armeniaTimeZones = new ArrayList<>();
        armeniaTimeZones.add(new TimeZoneModel("Asia/Yerevan", "GMT+04:00", "Armenia Time", "Caucasus Standard Time", false));

        List<TimeZoneModel> afghanistanTimeZones = new ArrayList<>();
        afghanistanTimeZones.add(new TimeZoneModel("Asia/Kabul", "GMT+04:30", "Afghanistan Standard Time", "Afghanistan Standard Time", false));

        List<TimeZoneModel> uzbekistanTimeZones = new ArrayList<>();
        uzbekistanTimeZones.add(new TimeZoneModel("Asia/Tashkent", "GMT+05:00", "Uzbekistan Standard Time", "West Asia Standard Time", false));

        List<TimeZoneModel> nepalTimeZones = new ArrayList<>();
        // Nepal's GMT+05:45 is the third quarter-hour offset in the table.
        nepalTimeZones.add(new TimeZoneModel("Asia/Kathmandu", "GMT+05:45", "Nepal Standard Time", "Nepal Standard Time", false));

        List<TimeZoneModel> kazakhstanTimeZones = new ArrayList<>();
        kazakhstanTimeZones.add(new TimeZoneModel("Asia/Almaty", "GMT+06:00", "East Kazakhstan Standard Time", "Central Asia Standard Time", false));

        List<TimeZoneModel> bangladeshTimeZones = new ArrayList<>();
        bangladeshTimeZones.add(new TimeZoneModel("Asia/Dhaka", "GMT+06:00", "Bangladesh Standard Time", "Bangladesh Standard Time", false));

        List<TimeZoneModel> myanmarTimeZones = new ArrayList<>();
        myanmarTimeZones.add(new TimeZoneModel("Asia/Rangoon", "GMT+06:30", "Myanmar Standard Time", "Myanmar Standard Time", false));

        List<TimeZoneModel> mongoliaTimeZones = new ArrayList<>();
        mongoliaTimeZones.add(new TimeZoneModel("Asia/Ulaanbaatar", "GMT+08:00", "Ulan Bator Standard Time", "Ulaanbaatar Standard Time", false));

        List<TimeZoneModel> solomonIslandsTimeZones = new ArrayList<>();
        solomonIslandsTimeZones.add(new TimeZoneModel("Pacific/Guadalcanal", "GMT+11:00", "Solomon Islands Time", "Central Pacific Standard Time", false));

        List<TimeZoneModel> fijiTimeZones = new ArrayList<>();
        fijiTimeZones.add(new TimeZoneModel("Pacific/Fiji", "GMT+12:00", "Fiji Standard Time", "Fiji Standard Time", false));

        List<TimeZoneModel> tongaTimeZones = new ArrayList<>();
        // Tonga and Samoa both store GMT+13:00, beyond the ±12 hour range. Code that parses these
        // strings must not assume offsets stay within twelve hours.
        tongaTimeZones.add(new TimeZoneModel("Pacific/Tongatapu", "GMT+13:00", "Tonga Standard Time", "Tonga Standard Time", false));

        List<TimeZoneModel> samoaTimeZones = new ArrayList<>();
        samoaTimeZones.add(new TimeZoneModel("Pacific/Apia", "GMT+13:00", "Samoa Standard Time", "Samoa Standard Time", false));

        List<TimeZoneModel> kiribatiTimeZones = new ArrayList<>();
        // Kiritimati's GMT+14:00 is the largest positive offset stored anywhere in this table.
        kiribatiTimeZones.add(new TimeZoneModel("Pacific/Kiritimati", "GMT+14:00", "Line Islands Standard Time", "Line Islands Standard Time", false));

        List<TimeZoneModel> bakerIslandTimeZones = new ArrayList<>();
        bakerIslandTimeZones.add(new TimeZoneModel("Etc/GMT+12", "GMT-12:00", "Dateline Standard Time", "Dateline Standard Time", false));

        List<TimeZoneModel> northKoreaTimeZones = new ArrayList<>();
        northKoreaTimeZones.add(new TimeZoneModel("Asia/Pyongyang", "GMT+09:00", "North Korea Standard Time", "North Korea Standard Time", false));

        List<TimeZoneModel> caboVerdeTimeZones = new ArrayList<>();
        // Cabo Verde is the last list built. Like every earlier list, it becomes reachable only
        // through its put call at the end of the constructor.
        caboVerdeTimeZones.add(new TimeZoneModel("Atlantic/Cape_Verde", "GMT-01:00", "Cape Verde Standard Time", "Cape Verde Standard Time", false));

        // Amalgamate
        countryTimeZoneMap.put("Algeria", algeriaTimeZones);
        // Each put uses a distinct literal key, so no list replaces another. A repeated key would
        // silently overwrite the earlier list, because HashMap.put keeps only the last value. Keys
        // are case-sensitive and contain spaces, as in "Costa Rica", so callers must pass exactly
        // these spellings.
        countryTimeZoneMap.put("Argentina", argentinaTimeZones);
        countryTimeZoneMap.put("Australia", australiaTimeZones);
        countryTimeZoneMap.put("Austria", austriaTimeZones);
        countryTimeZoneMap.put("Bahrain", bahrainTimeZones);
        countryTimeZoneMap.put("Belgium", belgiumTimeZones);
        countryTimeZoneMap.put("Bolivia", boliviaTimeZones);
        countryTimeZoneMap.put("Brazil", brazilTimeZones);
        // Canada is registered out of alphabetical order. This has no effect, because HashMap
        // iteration order does not follow insertion order.
        countryTimeZoneMap.put("Canada", canadaTimeZones);
        countryTimeZoneMap.put("Chile", chileTimeZones);
        countryTimeZoneMap.put("China", chinaTimeZones);
        countryTimeZoneMap.put("Colombia", colombiaTimeZones);
        countryTimeZoneMap.put("Costa Rica", costaRicaTimeZones);
        countryTimeZoneMap.put("Denmark", denmarkTimeZones);
        countryTimeZoneMap.put("Dominican Republic", dominicanRepublicTimeZones);
        countryTimeZoneMap.put("Ecuador", ecuadorTimeZones);
        countryTimeZoneMap.put("Egypt", egyptTimeZones);
        countryTimeZoneMap.put("El Salvador", elSalvadorTimeZones);
        countryTimeZoneMap.put("Estonia", estoniaTimeZones);
        countryTimeZoneMap.put("Finland", finlandTimeZones);
        countryTimeZoneMap.put("France", franceTimeZones);
        countryTimeZoneMap.put("Germany", germanyTimeZones);
        countryTimeZoneMap.put("Greece", greeceTimeZones);
        countryTimeZoneMap.put("Guatemala", guatemalaTimeZones);
        countryTimeZoneMap.put("Hong Kong", hongKongTimeZones);
        countryTimeZoneMap.put("India", indiaTimeZones);
        countryTimeZoneMap.put("Indonesia", indonesiaTimeZones);
        countryTimeZoneMap.put("Ireland", irelandTimeZones);
        countryTimeZoneMap.put("Israel", israelTimeZones);
        countryTimeZoneMap.put("Italy", italyTimeZones);
        countryTimeZoneMap.put("Jamaica", jamaicaTimeZones);
        countryTimeZoneMap.put("Japan", japanTimeZones);
        // Seoul is stored under the key "Korea", while Pyongyang has its own "North Korea" key
        // further down.
        countryTimeZoneMap.put("Korea", koreaTimeZones);
        countryTimeZoneMap.put("Kuwait", kuwaitTimeZones);
        countryTimeZoneMap.put("Libya", libyaTimeZones);
        countryTimeZoneMap.put("Lithuania", lithuaniaTimeZones);
        countryTimeZoneMap.put("Malaysia", malaysiaTimeZones);
        countryTimeZoneMap.put("Mexico", mexicoTimeZones);
        countryTimeZoneMap.put("Morocco", moroccoTimeZones);
        countryTimeZoneMap.put("Netherlands", netherlandsTimeZones);
        countryTimeZoneMap.put("New Zealand", newZealandTimeZones);
        countryTimeZoneMap.put("Norway", norwayTimeZones);
        countryTimeZoneMap.put("Oman", omanTimeZones);
        countryTimeZoneMap.put("Pakistan", pakistanTimeZones);
        countryTimeZoneMap.put("Panama", panamaTimeZones);
        countryTimeZoneMap.put("Paraguay", paraguayTimeZones);
        countryTimeZoneMap.put("Peru", peruTimeZones);
        countryTimeZoneMap.put("Philippines", philippinesTimeZones);
        countryTimeZoneMap.put("Poland", polandTimeZones);
        countryTimeZoneMap.put("Portugal", portugalTimeZones);
        countryTimeZoneMap.put("Qatar", qatarTimeZones);
        countryTimeZoneMap.put("Romania", romaniaTimeZones);
        countryTimeZoneMap.put("Saudi Arabia", saudiArabiaTimeZones);
        countryTimeZoneMap.put("Singapore", singaporeTimeZones);
        countryTimeZoneMap.put("Slovakia", slovakiaTimeZones);
        countryTimeZoneMap.put("South Africa", southAfricaTimeZones);
        countryTimeZoneMap.put("Sudan", sudanTimeZones);
        countryTimeZoneMap.put("Spain", spainTimeZones);
        countryTimeZoneMap.put("Sri Lanka", sriLankaTimeZones);
        countryTimeZoneMap.put("Sweden", swedenTimeZones);
        countryTimeZoneMap.put("Switzerland", switzerlandTimeZones);
        countryTimeZoneMap.put("Taiwan", taiwanTimeZones);
        countryTimeZoneMap.put("Thailand", thailandTimeZones);
        countryTimeZoneMap.put("Trinidad and Tobago", trinidadAndTobagoTimeZones);
        countryTimeZoneMap.put("Tunisia", tunisiaTimeZones);
        countryTimeZoneMap.put("Turkey", turkeyTimeZones);
        countryTimeZoneMap.put("United Arab Emirates", unitedArabEmiratesTimeZones);
        countryTimeZoneMap.put("United Kingdom", unitedKingdomTimeZones);
        // The key "United States" maps to the thirteen-record list, including the Guam and Etc/
        // entries. A caller filtering by offset will find both negative and positive values under
        // this key.
        countryTimeZoneMap.put("United States", unitedStatesTimeZones);
        countryTimeZoneMap.put("Uruguay", uruguayTimeZones);
        countryTimeZoneMap.put("Vietnam", vietnamTimeZones);
        countryTimeZoneMap.put("Russia", russiaTimeZones);
        // "Northern Ireland" sits beside "United Kingdom" as a separate key with its own list.
        countryTimeZoneMap.put("Northern Ireland", northernIrelandTimeZones);
        countryTimeZoneMap.put("Venezuela", venezuelaTimeZones);
        countryTimeZoneMap.put("Greenland", greenlandTimeZones);
        countryTimeZoneMap.put("Liberia", liberiaTimeZones);
        countryTimeZoneMap.put("Namibia", namibiaTimeZones);
        countryTimeZoneMap.put("Jordan", jordanTimeZones);
        countryTimeZoneMap.put("Lebanon", lebanonTimeZones);
        countryTimeZoneMap.put("Syria", syriaTimeZones);
        countryTimeZoneMap.put("Iraq", iraqTimeZones);
        countryTimeZoneMap.put("Belarus", belarusTimeZones);
        countryTimeZoneMap.put("Kenya", kenyaTimeZones);
        countryTimeZoneMap.put("Iran", iranTimeZones);
        countryTimeZoneMap.put("Azerbaijan", azerbaijanTimeZones);
        countryTimeZoneMap.put("Mauritius", mauritiusTimeZones);
        countryTimeZoneMap.put("Georgia", georgiaTimeZones);
        countryTimeZoneMap.put("Armenia", armeniaTimeZones);
        countryTimeZoneMap.put("Afghanistan", afghanistanTimeZones);
        countryTimeZoneMap.put("Uzbekistan", uzbekistanTimeZones);
        countryTimeZoneMap.put("Nepal", nepalTimeZones);
        countryTimeZoneMap.put("Kazakhstan", kazakhstanTimeZones);
        countryTimeZoneMap.put("Bangladesh", bangladeshTimeZones);
        countryTimeZoneMap.put("Myanmar", myanmarTimeZones);
        countryTimeZoneMap.put("Mongolia", mongoliaTimeZones);
        countryTimeZoneMap.put("Solomon Islands", solomonIslandsTimeZones);
        // The key here is "Fiji Islands", not "Fiji". A lookup must use this exact string to reach
        // fijiTimeZones.
        countryTimeZoneMap.put("Fiji Islands", fijiTimeZones);
        countryTimeZoneMap.put("Tonga", tongaTimeZones);
        countryTimeZoneMap.put("Samoa", samoaTimeZones);
        countryTimeZoneMap.put("Kiribati", kiribatiTimeZones);
        // "Baker Island" is a key with a single Etc/ record, stored just like the country entries.
        countryTimeZoneMap.put("Baker Island", bakerIslandTimeZones);
        countryTimeZoneMap.put("North Korea", northKoreaTimeZones);
        // After this last put the map holds 103 keys, and construction is complete. No later code
        // in this class adds, removes or changes entries.
        countryTimeZoneMap.put("Cabo Verde", caboVerdeTimeZones);
    }

    /**
     * Returns the field itself, the same map and the same mutable lists, not a copy. A caller that
     * adds or removes entries changes what every later call on this instance returns. Calling get
     * with an unknown or differently spelled country returns null rather than an empty list, so
     * callers must check for null. The HashMap is unsynchronized, so mutation from several threads
     * is not coordinated here.
     */
    public Map<String, List<TimeZoneModel>> getCountryBasedTimeZone() {
        return countryTimeZoneMap;
    }

}
