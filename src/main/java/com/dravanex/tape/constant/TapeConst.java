/*
 * Holds shared constants: the unit codes written into results, the service and characteristic UUID
 * strings looked up on the device, and the intent keys used to pass users and measurement results.
 */
package com.dravanex.tape.constant;

import java.util.UUID;

public interface TapeConst {

    int UNIT_CM = 0x00;
	int UNIT_INCH = 0x01;

	String UUID_TAPE_SERVICE = "0783B03E-8535-B5A0-7140-A304D2495CB7";
	String UUID_TAPE_MEASURE_READ = "0783B03E-8535-B5A0-7140-A304D2495CB8";

    String TAPE_NAME = "ES-Tape";
	String TAPE_INTERNAL_MODE = "0001";

    UUID NEW_SCAN_RESULT_UUID = UUID.fromString("0000fd00-0000-1000-8000-00805f9b34fb");

	String EXTRA_TAPE_USER ="com.dravanex.tape.EXTRA_TAPE_USER";
	String ACTION_GET_TAPE_MEASURE_DATA = "com.dravanex.tape.ACTION_GET_TAPE_MEASURE_DATA";

	String EXTRA_TAPE_MEASURE_DATA = "com.dravanex.tape.EXTRA_TAPE_MEASURE_DATA";

}
