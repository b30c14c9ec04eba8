/*
 * Converts PeripheralStatistic to and from a JSON object with the keys macAddress, rssi and
 * filteredRSSI. Each field goes through its own adapter, obtained once in init from the supplied
 * Moshi. fromJson collects the values by key in any order and builds the object only once all
 * three are present. toJson writes the three keys in a fixed order.
 */
package se.raldera.raldera.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PeripheralStatisticJsonAdapter(moshi: Moshi) : JsonAdapter<PeripheralStatistic>() {
    private val options: JsonReader.Options
    private val macAddressAdapter: JsonAdapter<String>
    private val rssiAdapter: JsonAdapter<MutableList<Int>>
    private val filteredRssiAdapter: JsonAdapter<MutableList<Double>>

    init {
        // The index of each name here is the value selectName returns, so the order must match the
        // 0, 1 and 2 branches in fromJson.
        options = JsonReader.Options.of("macAddress", "rssi", "filteredRSSI")
        macAddressAdapter = moshi.adapter(String::class.java, emptySet(), "macAddress")
        // javaObjectType gives the boxed Integer and Double types, which generic list elements
        // require.
        rssiAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType), emptySet(), "rssi")
        filteredRssiAdapter = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Double::class.javaObjectType), emptySet(), "filteredRSSI")
    }

    override fun fromJson(reader: JsonReader): PeripheralStatistic {
        var macAddress: String? = null
        var rssi: MutableList<Int>? = null
        var filteredRSSI: MutableList<Double>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A key that is present with an explicit null value throws at once. If a key
                // repeats, the later value wins.
                0 -> macAddress = this.macAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("macAddress",
                    "macAddress", reader)
                1 -> rssi = this.rssiAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rssi", "rssi", reader)
                2 -> filteredRSSI = this.filteredRssiAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filteredRSSI",
                    "filteredRSSI", reader)
                -1 -> {
                    // selectName returns -1 for any key not in options, and both the name and its
                    // value are skipped so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, and the object cannot be built
        // without all three values.
        return PeripheralStatistic(
                macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader),
                rssi ?: throw Util.missingProperty("rssi", "rssi", reader),
                filteredRSSI ?: throw Util.missingProperty("filteredRSSI", "filteredRSSI", reader))
    }

    override fun toJson(writer: JsonWriter, statistic: PeripheralStatistic?) {
        if (statistic == null) {
            // A null value is rejected. Writing nullable values needs the adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("macAddress")
        this.macAddressAdapter.toJson(writer, statistic.macAddress)
        writer.name("rssi")
        this.rssiAdapter.toJson(writer, statistic.rssi)
        writer.name("filteredRSSI")
        this.filteredRssiAdapter.toJson(writer, statistic.filteredRSSI)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is only an initial capacity. The method returns the label
        // GeneratedJsonAdapter(PeripheralStatistic).
        val stringBuilder = StringBuilder(41)
        stringBuilder.append("GeneratedJsonAdapter(").append("PeripheralStatistic").append(')')
        return stringBuilder.toString()
    }
}
