/*
 * Receives a NetworkResponse from a network request.
 */
package com.galrotia.sonet.data;

import com.galrotia.sonet.models.NetworkResponse;

public interface ResponseCallback {
    void onResponse(NetworkResponse responseData);
}
