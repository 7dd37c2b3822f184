/*
 * Defines string identifiers as constants for other code to use by name. Each value has five
 * dot-separated numeric segments, starting with 165, with 1 as its fourth segment, and ending with
 * the number in its constant's name. That last segment makes every string distinct, even where the
 * first four repeat. No method here reads or checks them. Being compile-time constants, their
 * values are inlined into the classes that use them, so a changed value reaches a caller only when
 * that caller is recompiled.
 */
package com.peldadex.sdk.analytics;

public class Tips {
    /**
     * Here the name number rises by one per constant while the second segment rises from 44 to 54,
     * e.g. TIP_2449 pairs 44 with 2449 and TIP_2459 pairs 54 with 2459.
     */
    public static final String TIP_2449 = "165.44.0.1.2449";
    public static final String TIP_2450 = "165.45.0.1.2450";
    public static final String TIP_2451 = "165.46.0.1.2451";
    public static final String TIP_2452 = "165.47.0.1.2452";
    public static final String TIP_2453 = "165.48.0.1.2453";
    public static final String TIP_2454 = "165.49.0.1.2454";
    public static final String TIP_2455 = "165.50.0.1.2455";
    public static final String TIP_2456 = "165.51.0.1.2456";
    public static final String TIP_2457 = "165.52.0.1.2457";
    public static final String TIP_2458 = "165.53.0.1.2458";
    public static final String TIP_2459 = "165.54.0.1.2459";
    /**
     * Name numbers jump from 2459 to 2462, and the second segment jumps from 54 to 56.
     */
    public static final String TIP_2462 = "165.56.0.1.2462";
    public static final String TIP_2463 = "165.57.0.1.2463";
    public static final String TIP_2481 = "165.63.1.1.2481";
    public static final String TIP_2482 = "165.63.2.1.2482";
    public static final String TIP_2483 = "165.63.3.1.2483";
    public static final String TIP_2484 = "165.63.4.1.2484";
    public static final String TIP_2485 = "165.63.3.1.2485";
    public static final String TIP_2486 = "165.63.3.1.2486";
    public static final String TIP_2487 = "165.63.3.1.2487";
    public static final String TIP_2488 = "165.63.2.1.2488";
    public static final String TIP_2489 = "165.63.2.1.2489";
    public static final String TIP_2490 = "165.63.2.1.2490";
    public static final String TIP_2491 = "165.63.1.1.2491";
    public static final String TIP_2492 = "165.63.5.1.2492";
    public static final String TIP_2493 = "165.63.2.1.2493";
    public static final String TIP_2494 = "165.63.5.1.2494";
    public static final String TIP_2495 = "165.63.5.1.2495";
    /**
     * The same pattern under second segment 64, with third segments 1 to 4.
     */
    public static final String TIP_2496 = "165.64.1.1.2496";
    public static final String TIP_2497 = "165.64.2.1.2497";
    public static final String TIP_2498 = "165.64.2.1.2498";
    public static final String TIP_2499 = "165.64.2.1.2499";
    public static final String TIP_2500 = "165.64.3.1.2500";
    public static final String TIP_2501 = "165.64.3.1.2501";
    public static final String TIP_2502 = "165.64.3.1.2502";
    public static final String TIP_2503 = "165.64.4.1.2503";
    public static final String TIP_2504 = "165.64.3.1.2504";
    public static final String TIP_2505 = "165.64.3.1.2505";
    public static final String TIP_2506 = "165.64.3.1.2506";
    public static final String TIP_2507 = "165.64.2.1.2507";
    /**
     * These reuse second segments from above (44, 54, 45), so a prefix alone never identifies one
     * constant; compare whole strings.
     */
    public static final String TIP_2508 = "165.44.0.1.2508";
    public static final String TIP_2509 = "165.44.0.1.2509";
    public static final String TIP_2510 = "165.44.0.1.2510";
    public static final String TIP_2511 = "165.54.0.1.2511";
    public static final String TIP_2512 = "165.54.1.1.2512";
    public static final String TIP_2513 = "165.54.2.1.2513";
    public static final String TIP_2514 = "165.54.3.1.2514";
    public static final String TIP_2515 = "165.45.0.1.2515";
    public static final String TIP_2516 = "165.45.0.1.2516";
    /**
     * The second segment runs 56, 57, then 46 up to 53, mostly two constants per value.
     */
    public static final String TIP_2530 = "165.56.0.1.2530";
    public static final String TIP_2531 = "165.56.0.1.2531";
    public static final String TIP_2532 = "165.56.0.1.2532";
    public static final String TIP_2533 = "165.57.0.1.2533";
    public static final String TIP_2534 = "165.57.1.1.2534";
    public static final String TIP_2535 = "165.46.0.1.2535";
    public static final String TIP_2536 = "165.46.0.1.2536";
    public static final String TIP_2537 = "165.47.0.1.2537";
    public static final String TIP_2538 = "165.47.0.1.2538";
    public static final String TIP_2539 = "165.48.0.1.2539";
    public static final String TIP_2540 = "165.48.0.1.2540";
    public static final String TIP_2541 = "165.49.0.1.2541";
    public static final String TIP_2542 = "165.49.0.1.2542";
    public static final String TIP_2543 = "165.50.0.1.2543";
    public static final String TIP_2544 = "165.50.0.1.2544";
    public static final String TIP_2545 = "165.51.0.1.2545";
    public static final String TIP_2546 = "165.51.0.1.2546";
    public static final String TIP_2547 = "165.52.0.1.2547";
    public static final String TIP_2548 = "165.52.0.1.2548";
    public static final String TIP_2549 = "165.53.0.1.2549";
    public static final String TIP_2550 = "165.53.0.1.2550";
    public static final String TIP_3290 = "165.45.1.1.3290";
    public static final String TIP_4400 = "165.65.0.1.4400";
    public static final String TIP_4401 = "165.66.0.1.4401";
    public static final String TIP_4402 = "165.54.1.1.4402";
    public static final String TIP_4403 = "165.54.1.1.4403";
    public static final String TIP_4406 = "165.65.0.1.4406";
    public static final String TIP_4407 = "165.65.0.1.4407";
    public static final String TIP_4408 = "165.65.0.1.4408";
    public static final String TIP_4409 = "165.66.0.1.4409";
    public static final String TIP_4410 = "165.66.0.1.4410";
    public static final String TIP_4411 = "165.66.0.1.4411";
    public static final String TIP_4412 = "165.66.0.1.4412";
    public static final String TIP_4413 = "165.66.0.1.4413";
    /**
     * These four are the only ones with third segment 6, differing solely in their last segment.
     */
    public static final String TIP_5638 = "165.63.6.1.5638";
    public static final String TIP_5639 = "165.63.6.1.5639";
    public static final String TIP_5640 = "165.63.6.1.5640";
    public static final String TIP_5641 = "165.63.6.1.5641";

}
