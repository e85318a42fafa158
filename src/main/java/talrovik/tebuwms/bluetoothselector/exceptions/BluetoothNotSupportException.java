/*
 * Checked exception carrying a message, for devices reported as lacking Bluetooth support.
 */
package talrovik.tebuwms.bluetoothselector.exceptions;

public class BluetoothNotSupportException extends Exception {

    public BluetoothNotSupportException(String message) {
        super(message);
    }
}
