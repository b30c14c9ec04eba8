package se.raldera.raldera.api;

import h.c0;

import k.a0.o;

import se.raldera.raldera.data.model.RegisterDevice;
import se.raldera.raldera.data.model.RegistrationIdentify;

public interface RegistrationApi {

    /**
     * None of these calls takes a SecurityLevel, so interceptRequest has no level to look up
     * credentials with.
     */
    @o("registration/v1/identify")
    e.a.o<RegistrationIdentify> identify(@k.a0.a_2 c0 body);

    @o("registration/v2/register-device")
    e.a.o<RegisterDevice> registerDevice(@k.a0.a_2 c0 body);

    @o("registration/v1/register-device-parameters")
    e.a.b_2 registerDeviceParameters(@k.a0.a_2 c0 body);

}
