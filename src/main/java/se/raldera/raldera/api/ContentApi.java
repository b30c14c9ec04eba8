package se.raldera.raldera.api;

import e.a.x;

import k.a0.s;

import se.raldera.raldera.data.model.ApplicationStatus;
import se.raldera.raldera.data.model.DynamicContent;

public interface ContentApi {

    /**
     * Neither call takes a SecurityLevel, so no credentials are looked up.
     */
    @k.a0.f_2("content/v1/dynamic-content")
    x<DynamicContent> getDynamicContent();

    @k.a0.f_2("content/v1/application-status/{platform}/{version}")
    x<ApplicationStatus> getApplicationStatus(@s(value = "platform") String platform, @s(value = "version") String version);
}
