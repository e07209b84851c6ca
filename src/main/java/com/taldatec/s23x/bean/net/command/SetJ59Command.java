/*
 * A command that carries one int value beside the command name; the caller sets both fields.
 */
package com.taldatec.s23x.bean.net.command;

import com.taldatec.s23x.bean.net.BaseCommand;

public class SetJ59Command extends BaseCommand {
    private int value;

    public void setValue(int value) {
        this.value = value;
    }
}
