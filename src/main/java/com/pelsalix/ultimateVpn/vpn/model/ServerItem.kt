package com.pelsalix.ultimateVpn.vpn.model

/**
 * One server of the lists: its name, flag, .ovpn file name in assets and its credentials.
 */
class ServerItem(
    val name: String,
    val flag: String,
    val ovpn: String,
    val username: String,
    val password: String
)
