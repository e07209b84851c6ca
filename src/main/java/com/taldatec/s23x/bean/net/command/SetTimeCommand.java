/*
 * A command that carries one string value beside the command name; the caller sets both fields.
 */
package com.taldatec.s23x.bean.net.command;

import com.taldatec.s23x.bean.net.BaseCommand;

public class SetTimeCommand extends BaseCommand {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
