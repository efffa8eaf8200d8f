package app.ui.stepper;

import android.content.Context;

import b.m.a.j_2;

import com.dev.stickermaker.R;

import d.h.a.f_2;
import d.h.a.l_2;

public class StepperPagerAdapter extends d.h.a.n.a_2 {

    public StepperPagerAdapter(j_2 mFragmentPagerHost, Context context) {
        super(mFragmentPagerHost, context);
    }

    @Override
    public int a() {
        // Three pages, so positions 0 to 2 are the only ones b() gives a title for.
        return 3;
    }


    @Override
    public l_2 a(int position) {
        return super.a(position);
    }

    public d.h.a.p.a_2 b(int position) {
        int ms_ic_chevron_end = f_2.ms_ic_chevron_end;
        int ms_ic_chevron_start = f_2.ms_ic_chevron_start;
        // A position outside 0 to 2 leaves the title null. Every page gets the same end and start
        // chevron icons.
        String app_name = null;

        if (position == 0) {
            app_name = g.getResources().getString(R.string.bottom_menu_home);
        }
        if (position == 1) {
            app_name = g.getResources().getString(R.string.bottom_menu_sticker);
        }
        if (position == 2) {
            app_name = g.getResources().getString(R.string.bottom_menu_donwloaded);
        }

        return new d.h.a.p.a_2(
                app_name,
                null,
                null,
                null,
                ms_ic_chevron_end,
                ms_ic_chevron_start,
                true,
                true,
                null);

    }
}
