package com.alritix.cdocprovider.webapi.models.responses;

/**
 * Answer of UpdateAppointment; its content is not read.
 */
public class ResUpdateAppointment {
}
