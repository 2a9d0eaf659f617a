package vn.com.cyretro.ms_print_library.driver.sunmi
