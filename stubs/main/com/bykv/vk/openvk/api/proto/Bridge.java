/* Stand-in for the Pangle ad SDK's Bridge (com.bykv.vk.openvk.api.proto), which no registry serves; only AdUtils names it. */
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
}
