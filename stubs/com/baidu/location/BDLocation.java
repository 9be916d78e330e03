// Stand-in for the location service's client library: a fix with its address, from the
// platform's android.location.Address.
package com.baidu.location;

import android.location.Address;

public class BDLocation {
	private final Address address;

	BDLocation(Address address) {
		this.address = address;
	}

	public String getProvince() {
		return address.getAdminArea();
	}

	public String getCity() {
		return address.getLocality();
	}

	public String getDistrict() {
		return address.getSubLocality();
	}

	public String getAddrStr() {
		return address.getAddressLine(0);
	}
}
