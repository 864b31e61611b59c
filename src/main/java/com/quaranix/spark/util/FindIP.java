/*
 * Fills the shared Constants.IpAddr list from the kernel ARP table and makes the first valid entry
 * Constants.SERVERIPADDRESS.
 */
package com.quaranix.spark.util;

import com.quaranix.spark.settings.Constants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Find the list of IP addresses in the ARP table.
 */
public class FindIP {
    public static void getListOfIp() {
        // The list is replaced on every call, so if reading fails it holds only the rows read
        // before the failure.
        Constants.IpAddr = new ArrayList<String>();
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // The header row splits as "IP", "address", "HW", "type", and so on, so its fourth
                // field "type" fails the MAC pattern and the row is skipped.
                String[] splitted = line.split(" +");
                if (splitted != null && splitted.length >= 4) {
                    // Basic sanity check
                    String mac = splitted[3];
                    if (mac.matches("..:..:..:..:..:..")) {
                        Constants.IpAddr.add(splitted[0]);
                        // This is true only right after the first address is added, so later rows
                        // never replace the server address.
                        if (Constants.IpAddr.size() <= 1) {
                            Constants.SERVERIPADDRESS = Constants.IpAddr.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
