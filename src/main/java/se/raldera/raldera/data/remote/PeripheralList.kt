package se.raldera.raldera.data.remote

import com.polidea.rxandroidble2.RxBleDevice

/**
 * Entries are matched by address, so the list keeps one per address. A known one is merged through
 * update and its filter is kept.
 */
fun ArrayList<NearbyPeripheral>.addOrUpdate(nearbyPeripheral: NearbyPeripheral) {
    val index = this.indexOfFirst { it->it.getAddress() == nearbyPeripheral.getAddress()}

    if(index==-1){
        add(nearbyPeripheral)
    } else {
        val peripheralToUpdate = get(index)
        peripheralToUpdate.update(nearbyPeripheral)
        set(index, peripheralToUpdate)
    }
}

fun ArrayList<NearbyPeripheral>.isStrongestMatch(peripheral : RxBleDevice): Boolean {

    val filtered = filter { it -> it.isRecent() }

    // The strongest is picked by filtered estimate among recent entries only. If none is recent,
    // strongest is null and the check below returns false.
    val strongest = filtered.maxByOrNull { it: NearbyPeripheral -> it.getFilter().estimate!! }


    return strongest != null && strongest.isReliable() && strongest.getAddress() == peripheral.macAddress
}
