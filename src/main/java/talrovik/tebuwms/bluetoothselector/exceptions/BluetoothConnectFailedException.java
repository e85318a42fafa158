/*
 * Marks a Bluetooth connection attempt that failed, as an IOException carrying a message.
 */
package talrovik.tebuwms.bluetoothselector.exceptions;

import java.io.IOException;

public class BluetoothConnectFailedException extends IOException {


    public BluetoothConnectFailedException(String message) {
        super(message);
    }
}
